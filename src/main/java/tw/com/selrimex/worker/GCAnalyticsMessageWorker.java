/*
 * Deletes stored analytics messages past their age limit, as unique work that appends, so prune
 * runs queue one after another rather than overlap.
 */
package tw.com.selrimex.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import tw.com.selrimex.App;

import unnamed.Logger;
import unnamed.TimeFormatUtil;

/**
 * Prunes analytics_message rows older than one day. It needs no network, so no constraints are
 * set.
 */
public class GCAnalyticsMessageWorker extends Worker {
    private static final String logTag = Logger.forClass(GCAnalyticsMessageWorker.class);

    public GCAnalyticsMessageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Adds to the "gc_analytics_message" chain; no input data is needed.
     */
    public static void enqueueGcAnalytics(Context context) {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(GCAnalyticsMessageWorker.class).build();
        WorkManager.getInstance(context).beginUniqueWork("gc_analytics_message", ExistingWorkPolicy.APPEND, workRequest).enqueue();
    }

    @Override
    @NonNull
    public ListenableWorker.Result doWork() {
        long currentSeconds = TimeFormatUtil.nowEpochSeconds();
        // The cutoff is now minus 86,400 seconds; with now at 1,000,000 it passes 913,600 to
        // deleteBefore. The result is success even if nothing was removed.
        App.getInstance().getDatabase().getAnalyticsMessageDao().deleteBefore(currentSeconds - 24 * 60 * 60);

        return ListenableWorker.Result.success();
    }
}
