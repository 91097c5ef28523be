package tw.com.selrimex.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import tw.com.selrimex.App;

import unnamed.ExistingPolicy;
import unnamed.JobManager;
import unnamed.Logger;
import unnamed.OneTimeRequest;
import unnamed.TimeFormatUtil;

/**
 * Prunes history rows older than one day. It needs no network, so no constraints are set.
 */
public class GCAnalyticsMessageWorker extends Worker {
    private static final String logTag = Logger.forClass(GCAnalyticsMessageWorker.class);

    public GCAnalyticsMessageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueGcAnalytics(Context context) {
        OneTimeRequest workRequest = new OneTimeRequest.Builder(GCAnalyticsMessageWorker.class).build();
        JobManager.getInstance(context).enqueueUniqueWork("gc_analytics_message", ExistingPolicy.APPEND, workRequest).enqueue();
    }

    @Override
    @NonNull
    public ListenableWorker.Result doWork() {
        long currentSeconds = TimeFormatUtil.nowEpochSeconds();
        // The cutoff is 24 * 60 * 60 = 86,400 seconds before now. For example, now = 1,700,000
        // gives a cutoff of 1,613,600.
        App.getInstance().getDatabase().getHistoryDao().deleteBefore(currentSeconds - 24 * 60 * 60);

        return ListenableWorker.Result.c();
    }
}
