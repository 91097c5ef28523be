package tw.com.selrimex.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.JobManager;
import unnamed.Logger;
import unnamed.MessageStore;
import unnamed.OneTimeRequest;

/**
 * Works on the local message store. There is no network constraint and the enqueue is plain, so
 * calls are not ordered against each other.
 */
public class MessageWorker extends Worker {
    private static final String logTag = Logger.forClass(MessageWorker.class);

    public MessageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueByType(Context context, int type) {
        // With a null id, only type 1 does anything.
        enqueueMessage(context, type, null);
    }

    public static void enqueueMessage(Context context, int type, String id) {
        Data requestData = new Data.Builder()
                .f("message_worker_type", type)
                .h("message_id", id)
                .a();

        OneTimeRequest workRequest = new OneTimeRequest.Builder(MessageWorker.class)
                .setInputData(requestData)
                .build();

        JobManager.getInstance(context).enqueue(workRequest);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String id = getInputData().g("message_id");
        int type = getInputData().d("message_worker_type", 0);

        // Type 1 only counts and logs. Type 2 deletes by id and skips a null or empty id. Any
        // other type does nothing.
        switch (type) {
            case 1:
                int count = MessageStore.count(getApplicationContext());
                Logger.d(logTag, "Delete message count: %d", count);
                break;
            case 2:
                if (!TextUtils.isEmpty(id)) {
                    MessageStore.delete(id);
                }
                break;
        }

        return ListenableWorker.Result.c();
    }
}
