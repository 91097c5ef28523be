/*
 * Uploads a record of a viewed item to the history endpoint. enqueueHistory flattens the item into
 * string input data, replacing null fields with empty strings, and appends the request to the
 * unique "history" chain. doWork copies that data into a map and has validateData add the value
 * from AccountUtils.getAuthToken under "package" and check it. It then sends the map as request
 * parameters and waits up to three seconds for the callback. Every outcome, including a failed
 * request or failed check, ends as success, so nothing is retried.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tw.com.selrimex.data.BaseItemData;

import unnamed.AccountUtils;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import com.google.gson.JsonObject;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import unnamed.Logger;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

public class HistoryWorker extends Worker {
    private static final String logTag = Logger.forClass(HistoryWorker.class);

    private CountDownLatch completionLatch = new CountDownLatch(1);

    public HistoryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Reports the first null value it finds to Crashlytics, then stops looking; that alone doesn't
     * reject the data. Only an empty "package" value returns false, after recording the whole map.
     * The map is changed in place: "package" is added or overwritten.
     */
    private boolean validateData(String packageName, HashMap<String, String> data) {
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String value = entry.getValue();

            if (value == null) {
                String json = new Gson().toJson(data);

                FirebaseCrashlytics.getInstance().log(json);
                FirebaseCrashlytics.getInstance().recordException(new NullPointerException("value == null"));

                break;
            }
        }

        data.put("package", packageName);

        if (TextUtils.isEmpty(data.get("package"))) {
            // serializeNulls keeps entries whose value is null in the JSON, so the recorded map
            // shows which keys were missing.
            String json = new GsonBuilder()
                    .serializeNulls()
                    .create()
                    .toJson(data);

            FirebaseCrashlytics.getInstance().setCustomKey("data", json);

            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("value == null"));

            return false;
        }

        return true;
    }

    public static void enqueueHistory(Context context, BaseItemData item, String logComponent, String logSourceUrl) {
        Logger.d(logTag, "Log Source Url: %s", logSourceUrl);

        // Every value except "query" is turned from null to an empty string, so a null seen by
        // validateData can only come from the title.
        Data requestData = new Data.Builder()
                .putString("query", item.getUrlTitle())
                .putString("price", (item.getPrice() == null) ? "" : item.getPrice())
                .putString("pg_id", (item.pgId == null) ? "" : item.pgId)
                .putString("provider", (item.getProvider() == null) ? "" : item.getProvider())
                .putString("log_title", (item.title == null) ? "" : item.title)
                .putString("tracking_type", (item.trackingType == null) ? "" : item.trackingType)
                .putString("log_component", (logComponent == null) ? "" : logComponent)
                .putString("log_source_url", (logSourceUrl == null)? "" : logSourceUrl)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(HistoryWorker.class)
                .setConstraints(constraints)
                .setInputData(requestData)
                .build();

        WorkManager.getInstance(context).beginUniqueWork("history", ExistingWorkPolicy.APPEND, workRequest).enqueue();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Logger.d(logTag, "PG id: %s", getInputData().getString("pg_id"));

        // One slot beyond the input size leaves room for the "package" entry validateData adds.
        // The String cast holds because enqueueHistory stores only strings.
        HashMap<String, String> map = new HashMap<>(getInputData().getKeyValueMap().size() + 1);

        for (Map.Entry<String, Object> entry : getInputData().getKeyValueMap().entrySet()) {
            map.put(entry.getKey(), (String) entry.getValue());
        }

        String packageName = AccountUtils.getAuthToken(getApplicationContext());

        if (!validateData(packageName, map)) {
           // A missing value ends the run as success, so this request is dropped rather than
           // retried.
           return ListenableWorker.Result.success();
        }

        ApiClient.getInstance().getWithParams("https://api.pricecompare.example/v1/history_add.php", map, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                Logger.e(logTag, "Network Error: %s", e.getMessage());

                completionLatch.countDown();
            }

            @Override
            public void onSuccess(JsonObject response) {
                Logger.d(logTag, "status: %s", response.toString());

                completionLatch.countDown();
            }
        });

        try {
            // The wait's result is ignored, as is the outcome of the request.
            completionLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }

        return ListenableWorker.Result.success();
    }
}
