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
import unnamed.CartQuantity;
import unnamed.JobManager;
import unnamed.JsonObject;
import unnamed.Logger;
import unnamed.NetworkConstraints;
import unnamed.NetworkType;
import unnamed.OneTimeRequest;

/**
 * One-shot upload of an ad event log. Each instance owns a single-use latch, so doWork can wait
 * for the callback only once.
 */
public class AdLogWorker extends Worker {
    private static final String logTag = Logger.forClass(AdLogWorker.class);

    private CountDownLatch completionLatch = new CountDownLatch(1);

    public AdLogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Sends json to the v2 event_log endpoint. done may be null. When present, it is counted down
     * on both success and failure, so a waiting worker is released either way. context is not used
     * here.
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
            public void onSuccess(CartQuantity response) {
                Logger.d(logTag, "result: %s", response.toString());

                if (done != null) {
                    done.countDown();
                }
            }
        });
    }

    /**
     * The payload has four string fields: event, package, user_agent and message.
     */
    private static String buildLogJson(String packageName, String eventName, String message) {
        JsonObject eventData = new JsonObject();
        eventData.add("event", eventName);
        eventData.add("package", packageName);
        eventData.add("user_agent", ApiClient.getUserAgent());
        eventData.add("message", message);

        return new Gson().toJson(eventData);
    }

    /**
     * This is not unique work, so every call queues its own request. Each request is held until a
     * network connection exists.
     */
    public static void enqueueAdLog(Context context, String packageName, String eventName, String message) {
        Data requestData = new Data.Builder()
                .h("app_package", packageName)
                .h("event", eventName)
                .h("message", message)
                .a();

        NetworkConstraints constraints = new NetworkConstraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeRequest workRequest = new OneTimeRequest.Builder(AdLogWorker.class)
                .setConstraints(constraints)
                .setInputData(requestData)
                .build();

        JobManager.getInstance(context).enqueue(workRequest);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String packageName = getInputData().g("app_package");
        String eventName = getInputData().g("event");
        String message = getInputData().g("message");

        String json = buildLogJson(packageName, eventName, message);

        postAdLog(getApplicationContext(), packageName, json, completionLatch);

        try {
            // Waits at most 5 seconds and ignores the boolean result. A timed-out or interrupted
            // request ends with the same return as a finished one.
            completionLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }

        return ListenableWorker.Result.c();
    }
}
