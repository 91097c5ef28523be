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
import unnamed.CartQuantity;
import unnamed.ExistingPolicy;
import unnamed.JobManager;
import unnamed.Logger;
import unnamed.NetworkConstraints;
import unnamed.NetworkType;
import unnamed.OneTimeRequest;

public class HistoryWorker extends Worker {
    private static final String logTag = Logger.forClass(HistoryWorker.class);

    private CountDownLatch completionLatch = new CountDownLatch(1);

    public HistoryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Null values are reported to Crashlytics but not rejected. Only the first null is reported,
     * then the scan stops. The method also adds "package" to data, and that map is what gets sent.
     * It returns false only when the package is null or empty.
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

        // The package is put in before the check, so the reported JSON shows the empty package
        // entry.
        data.put("package", packageName);

        if (TextUtils.isEmpty(data.get("package"))) {
            String json = new GsonBuilder()
                    .e()
                    .b()
                    .toJson(data);

            FirebaseCrashlytics.getInstance().setCustomKey("data", json);

            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("value == null"));

            return false;
        }

        return true;
    }

    /**
     * Every field except query is turned from null into "" here. The null report in validateData
     * can therefore only fire for query.
     */
    public static void enqueueHistory(Context context, BaseItemData item, String logComponent, String logSourceUrl) {
        Logger.d(logTag, "Log Source Url: %s", logSourceUrl);

        Data requestData = new Data.Builder()
                .h("query", item.getUrlTitle())
                .h("price", (item.getPrice() == null) ? "" : item.getPrice())
                .h("pg_id", (item.pgId == null) ? "" : item.pgId)
                .h("provider", (item.getProvider() == null) ? "" : item.getProvider())
                .h("log_title", (item.title == null) ? "" : item.title)
                .h("tracking_type", (item.trackingType == null) ? "" : item.trackingType)
                .h("log_component", (logComponent == null) ? "" : logComponent)
                .h("log_source_url", (logSourceUrl == null)? "" : logSourceUrl)
                .a();

        NetworkConstraints constraints = new NetworkConstraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeRequest workRequest = new OneTimeRequest.Builder(HistoryWorker.class)
                .setConstraints(constraints)
                .setInputData(requestData)
                .build();

        JobManager.getInstance(context).enqueueUniqueWork("history", ExistingPolicy.APPEND, workRequest).enqueue();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Logger.d(logTag, "PG id: %s", getInputData().g("pg_id"));

        // The extra slot is for the "package" entry that validateData adds.
        HashMap<String, String> map = new HashMap<>(getInputData().e().size() + 1);

        for (Map.Entry<String, Object> entry : getInputData().e().entrySet()) {
            // The cast holds because enqueueHistory stores only strings.
            map.put(entry.getKey(), (String) entry.getValue());
        }

        String packageName = AccountUtils.getAuthToken(getApplicationContext());

        if (!validateData(packageName, map)) {
           return ListenableWorker.Result.c();
        }

        ApiClient.getInstance().getWithParams("https://api.pricecompare.example/v1/history_add.php", map, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                Logger.e(logTag, "Network Error: %s", e.getMessage());

                completionLatch.countDown();
            }

            @Override
            public void onSuccess(CartQuantity response) {
                Logger.d(logTag, "status: %s", response.toString());

                completionLatch.countDown();
            }
        });

        try {
            // This wait is shorter than in the other workers: 3 seconds. The same result follows
            // whether or not the request answered.
            completionLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }

        return ListenableWorker.Result.c();
    }
}
