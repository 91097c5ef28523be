/*
 * Records a store's last update time in the local database, off the main thread. schedule puts the
 * store id and timestamp into input data and enqueues a one-time request with no constraints.
 * doWork reads them back and passes them to the store DAO's replace.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import tw.com.selrimex.App;

import unnamed.Logger;

public class StoreWorker extends Worker {
    private static final String TAG = Logger.tagFor(StoreWorker.class);

    public StoreWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedule(Context context, String storeId, Long lastUpdateTime) {
        final Data inputData = new Data.Builder()
                .putString("store_id", storeId)
                .putLong("last_update_time", lastUpdateTime)
                .build();
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(StoreWorker.class)
                .setInputData(inputData)
                .build();
        // This is not unique work, so each call queues its own write; they are not ordered against
        // one another.
        WorkManager.getInstance(context).enqueue(request);
    }

    @NonNull
    @Override
    public Result doWork() {
        final String id = getInputData().getString("store_id");
        // A missing timestamp reads as 0.
        final long lastUpdateTime = getInputData().getLong("last_update_time", 0L);

        // An empty or missing id writes nothing, yet the work still reports success.
        if (!TextUtils.isEmpty(id)) {
            App.getInstance().getDatabase().getStoreDao().replace(id, lastUpdateTime);
        }

        return Result.success();
    }
}
