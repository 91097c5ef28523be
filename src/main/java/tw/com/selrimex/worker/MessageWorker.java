/*
 * Runs message store chores chosen by an integer type: counting messages or marking one read by
 * id. enqueueMessage puts type and id into input data and enqueues a plain request with no
 * constraints or uniqueness, so several can run at once; doWork switches on the type.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.Logger;
import unnamed.MessageStore;

public class MessageWorker extends Worker {
    private static final String logTag = Logger.forClass(MessageWorker.class);

    public MessageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueByType(Context context, int type) {
        // Passes a null id, which suits type 1; a type 2 request built this way marks nothing.
        enqueueMessage(context, type, null);
    }

    public static void enqueueMessage(Context context, int type, String id) {
        Data requestData = new Data.Builder()
                .putInt("message_worker_type", type)
                .putString("message_id", id)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MessageWorker.class)
                .setInputData(requestData)
                .build();

        WorkManager.getInstance(context).enqueue(workRequest);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String id = getInputData().getString("message_id");
        // A missing type reads as 0, which matches no case, so the run does nothing and succeeds.
        int type = getInputData().getInt("message_worker_type", 0);

        // Type 1 only counts and logs. Type 2 marks read by id and skips a null or empty id. Any
        // other type does nothing.
        switch (type) {
            case 1:
                int count = MessageStore.count(getApplicationContext());
                Logger.d(logTag, "Delete message count: %d", count);
                break;
            case 2:
                if (!TextUtils.isEmpty(id)) {
                    MessageStore.markRead(id);
                }
                break;
        }

        return ListenableWorker.Result.success();
    }
}
