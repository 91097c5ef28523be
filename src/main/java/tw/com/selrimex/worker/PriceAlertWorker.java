/*
 * Sends a change to a collection item's tracking flag to the server in the background.
 * enqueueAlert stores the status, query title and provider as input data. It then appends a
 * request that needs network to the unique chain "collection_alert_price", so alerts run one after
 * another in the order they were enqueued. doWork reads the saved auth token, maps "add" to
 * tracking on and "remove" to tracking off, and calls updateCollection. It then blocks for up to
 * five seconds on the latch that the request's callback releases.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AccountUtils;
import com.google.gson.JsonObject;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import unnamed.Logger;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class PriceAlertWorker extends Worker {
    private static final String TAG = Logger.tagFor(PriceAlertWorker.class);

    /**
     * One latch per worker run, counted down once by whichever callback of updateCollection fires;
     * doWork waits on it.
     */
    private CountDownLatch latch = new CountDownLatch(1);

    public PriceAlertWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Package-private accessor so the anonymous callback can log with this class's tag.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Builds the query (always), track_flag ("1" when status is true, else "0") and provider only
     * when it is non-empty. For example, true with an empty provider sends {query=title,
     * track_flag=1}.
     */
    private static void updateCollection(String token, String urlTitle, String provider, boolean status, CountDownLatch latch) {
        final Map<String, String> params = new HashMap<>(2);
        params.put("query", urlTitle);
        params.put("track_flag", status ? "1" : "0");
        if (!TextUtils.isEmpty(provider)) {
            params.put("provider", provider);
        }
        ApiClient.getInstance().postWithParams(token, "https://api.shop.example/v2/collection_update", params, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject response) {
                Logger.i(PriceAlertWorker.getTag(), "status: %s", response.toString());
                // The null check lets a caller pass no latch and send the request without waiting
                // for it.
                if (latch != null) {
                    latch.countDown();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Logger.e(PriceAlertWorker.getTag(), "Network Error: %s", exception.getMessage());
                if (latch != null) {
                    latch.countDown();
                }
            }
        });
    }

    public static void enqueueAlert(Context context, String status, String urlTitle, String provider) {
        final Data inputData = new Data.Builder()
                .putString("status", status)
                .putString("url_title", urlTitle)
                .putString("provider", provider)
                .build();
        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PriceAlertWorker.class)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build();
        // With APPEND, a new request waits behind any unfinished one in the chain, so an "add"
        // then a "remove" for the same title reach the server in that order.
        WorkManager.getInstance(context).beginUniqueWork("collection_alert_price", ExistingWorkPolicy.APPEND, request)
                .enqueue();
    }

    @NonNull
    @Override
    public Result doWork() {
        final String token = AccountUtils.getAuthToken(getApplicationContext());
        // With no logged-in token, nothing is sent and the work ends as a success, so it is not
        // retried.
        if (TextUtils.isEmpty(token)) {
            return Result.success();
        }
        final String status = getInputData().getString("status");
        final String urlTitle = getInputData().getString("url_title");
        final String provider = getInputData().getString("provider");

        // Only "add" and "remove" send a request; any other status leaves the latch at one, so the
        // wait below runs its full five seconds.
        switch (status) {
            case "add":
                PriceAlertWorker.updateCollection(token, urlTitle, provider, true, latch);
                break;
            case "remove":
                PriceAlertWorker.updateCollection(token, urlTitle, provider, false, latch);
                break;
        }

        // wait for the request callback, at most 5 seconds
        try {
            // The result of await is ignored: if no callback fires within five seconds, the worker
            // still returns, and the reply is only logged whenever it arrives.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Every path reports success, so a failed request is never retried by WorkManager.
        return Result.success();
    }
}
