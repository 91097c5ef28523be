/*
 * Queues an event record for upload and, when run, posts it as JSON. enqueueAdLog packs package
 * name, event and message into WorkManager input data, and doWork reads them back under the same
 * keys. buildLogJson turns them into a JSON object with the user agent added, and postAdLog sends
 * it with a callback that releases completionLatch. doWork blocks on that latch and then reports
 * success whatever the outcome, so a failed upload is not retried.
 */
package tw.com.selrimex.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import androidx.work.WorkManager;
import com.google.gson.JsonObject;
import unnamed.Logger;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

public class AdLogWorker extends Worker {
    private static final String logTag = Logger.forClass(AdLogWorker.class);

    /**
     * Counted down by whichever callback fires; doWork waits on it so the worker thread doesn't
     * return before the request ends.
     */
    private CountDownLatch completionLatch = new CountDownLatch(1);

    public AdLogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Both callbacks count down, so the wait ends on failure as well as success; a null latch
     * means nobody waits.
     */
    private static void postAdLog(Context context, String packageName, String json, final CountDownLatch done) {
        ApiClient.getInstance().putJson(packageName, "https://api.pricecompare.example/v2/event_log", json, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                if (done != null) {
                    done.countDown();
                }
            }

            @Override
            public void onSuccess(JsonObject response) {
                Logger.d(logTag, "result: %s", response.toString());

                if (done != null) {
                    done.countDown();
                }
            }
        });
    }

    private static String buildLogJson(String packageName, String eventName, String message) {
        JsonObject eventData = new JsonObject();
        eventData.addProperty("event", eventName);
        eventData.addProperty("package", packageName);
        eventData.addProperty("user_agent", ApiClient.getUserAgent());
        eventData.addProperty("message", message);

        return new Gson().toJson(eventData);
    }

    /**
     * The keys here must match those doWork reads. The request runs only with a network connection
     * and is enqueued on its own, not in a unique chain, so several logs may run at once and in
     * any order.
     */
    public static void enqueueAdLog(Context context, String packageName, String eventName, String message) {
        Data requestData = new Data.Builder()
                .putString("app_package", packageName)
                .putString("event", eventName)
                .putString("message", message)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(AdLogWorker.class)
                .setConstraints(constraints)
                .setInputData(requestData)
                .build();

        WorkManager.getInstance(context).enqueue(workRequest);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String packageName = getInputData().getString("app_package");
        String eventName = getInputData().getString("event");
        String message = getInputData().getString("message");

        String json = buildLogJson(packageName, eventName, message);

        postAdLog(getApplicationContext(), packageName, json, completionLatch);

        try {
            // The boolean result is ignored: after five seconds without a callback the run still
            // ends as success.
            completionLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }

        return ListenableWorker.Result.success();
    }
}
