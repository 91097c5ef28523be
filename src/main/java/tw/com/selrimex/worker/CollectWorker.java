/*
 * Sends collection add and remove requests to the server in background work, one at a time. The
 * enqueue methods store a status plus item fields or a query hash as input data and append the
 * request to the unique "collection_alert_price" chain. doWork reads them back, picks the request
 * by status and waits on completionLatch for its callback. A failing callback records the latch in
 * failedLatches before counting it down, which is how doWork tells failure from success after the
 * wait and chooses between retry and success.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tw.com.selrimex.data.BaseItemData;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AccountUtils;
import com.google.gson.JsonObject;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import unnamed.Logger;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import unnamed.UrlEncoder;

public class CollectWorker extends Worker {
    private static final String logTag = Logger.forClass(CollectWorker.class);

    /**
     * Shared by all instances and by callback threads, hence the concurrent set. Each entry is a
     * latch whose request failed; doWork removes its own latch after waiting, and each worker
     * instance has its own latch, so one run's failure isn't read by another.
     */
    private static final Set<CountDownLatch> failedLatches = Collections.newSetFromMap(new ConcurrentHashMap<CountDownLatch, Boolean>());

    /**
     * One per worker instance, counted down by the callback of the single request doWork sends.
     */
    private CountDownLatch completionLatch = new CountDownLatch(1);

    public CollectWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Package and encoded title go into the format string, then pg_id, type and provider are
     * appended only when non-empty. For pgId "123", an empty type and provider "x", the query ends
     * with &pg_id=123&provider=x. Uri.Builder encodes the appended values itself.
     */
    private static void sendAddRequest(String packageName, String pgId, String urlTitle, String type, String provider, final CountDownLatch done) {
        final String addUrl = String.format("https://api.pricecompare.example/v1/collection_add.php?package=%s&query=%s",
                packageName,
                UrlEncoder.encode(urlTitle));
        Uri.Builder uriBuilder = Uri.parse(addUrl).buildUpon();

        if (!TextUtils.isEmpty(pgId)) {
            uriBuilder.appendQueryParameter("pg_id", pgId);
        }
        if (!TextUtils.isEmpty(type)) {
            uriBuilder.appendQueryParameter("type", type);
        }
        if (!TextUtils.isEmpty(provider)) {
            uriBuilder.appendQueryParameter("provider", provider);
        }

        ApiClient.getInstance().getWithCallback(uriBuilder.build().toString(), new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                Logger.e(logTag, "Network Error: %s", e.getMessage());

                if (done != null) {
                    // Added before countDown, so when await returns true in doWork the entry is
                    // already there to be found.
                    failedLatches.add(done);
                    done.countDown();
                }
            }

            @Override
            public void onSuccess(JsonObject response) {
                Logger.d(logTag, "status: %s", response.toString());

                if (done != null) {
                    done.countDown();
                }
            }
        });
    }

    /**
     * Same URL building and callback handling as sendAddRequest, against the v1 delete endpoint.
     */
    private static void sendDeleteRequest(String packageName, String pgId, String urlTitle, String type, String provider, final CountDownLatch done) {
        final String delUrl = String.format("https://api.pricecompare.example/v1/collection_del.php?package=%s&query=%s",
                packageName,
                UrlEncoder.encode(urlTitle));
        Uri.Builder uriBuilder = Uri.parse(delUrl).buildUpon();

        if (!TextUtils.isEmpty(pgId)) {
            uriBuilder.appendQueryParameter("pg_id", pgId);
        }
        if (!TextUtils.isEmpty(type)) {
            uriBuilder.appendQueryParameter("type", type);
        }
        if (!TextUtils.isEmpty(provider)) {
            uriBuilder.appendQueryParameter("provider", provider);
        }

        ApiClient.getInstance().getWithCallback(uriBuilder.build().toString(), new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                Logger.e(logTag, "Network Error: %s", e.getMessage());

                if (done != null) {
                    failedLatches.add(done);
                    done.countDown();
                }
            }

            @Override
            public void onSuccess(JsonObject response) {
                Logger.d(logTag, "status: %s", response.toString());

                if (done != null) {
                    done.countDown();
                }
            }
        });
    }

    /**
     * Removes by query hash on the v2 endpoint; both parameters are appended unconditionally.
     */
    private static void sendDeleteByHashRequest(String packageName, String hash, final CountDownLatch done) {
        final String delUrl = "https://api.pricecompare.example/v2/collection_del.php";
        Uri.Builder uriBuilder = Uri.parse(delUrl).buildUpon();
        uriBuilder.appendQueryParameter("query_hash", hash);
        uriBuilder.appendQueryParameter("package", packageName);

        ApiClient.getInstance().getWithCallback(uriBuilder.build().toString(), new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                Logger.e(logTag, "Network Error: %s", e.getMessage());

                if (done != null) {
                    failedLatches.add(done);
                    done.countDown();
                }
            }

            @Override
            public void onSuccess(JsonObject response) {
                Logger.d(logTag, "status: %s", response.toString());

                if (done != null) {
                    done.countDown();
                }
            }
        });
    }

    /**
     * Each field goes into input data under the key doWork reads. With ExistingWorkPolicy.APPEND
     * the request joins the end of the "collection_alert_price" chain, so adds and removes run in
     * the order they were enqueued.
     */
    public static void enqueueCollectionUpdate(Context context, String status, String pgId, String urlTitle, String type, String provider) {
        Data requestData = new Data.Builder()
                .putString("status", status)
                .putString("pg_id", pgId)
                .putString("url_title", urlTitle)
                .putString("type", type)
                .putString("provider", provider)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(CollectWorker.class)
                .setConstraints(constraints)
                .setInputData(requestData)
                .build();

        WorkManager.getInstance(context).beginUniqueWork("collection_alert_price", ExistingWorkPolicy.APPEND, workRequest).enqueue();
    }

    /**
     * Takes pgId, title, type and provider from the item; status picks add or remove in doWork.
     */
    public static void enqueueFromItem(Context context, String status, BaseItemData item) {
        enqueueCollectionUpdate(context, status, item.pgId, item.getUrlTitle(), item.getType(), item.getProvider());
    }

    /**
     * Sets status "remove_2" so doWork takes the hash route; pg_id, title, type and provider are
     * absent and read back as null, which that route doesn't use.
     */
    public static void enqueueRemoveByHash(Context context, String hash) {
        Data requestData = new Data.Builder()
                .putString("status", "remove_2")
                .putString("query_hash", hash)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(CollectWorker.class)
                .setConstraints(constraints)
                .setInputData(requestData)
                .build();

        WorkManager.getInstance(context).beginUniqueWork("collection_alert_price", ExistingWorkPolicy.APPEND, workRequest).enqueue();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String packageName = AccountUtils.getAuthToken(getApplicationContext());

        // Without this value there is nothing to send; the run ends as success rather than failure
        // or retry, so requests appended after it still run.
        if (TextUtils.isEmpty(packageName)) {
            return ListenableWorker.Result.success();
        }

        String pgId = getInputData().getString("pg_id");
        String urlTitle = getInputData().getString("url_title");
        String type = getInputData().getString("type");
        String provider = getInputData().getString("provider");
        String status = getInputData().getString("status");
        String hash = getInputData().getString("query_hash");

        // Any other status sends nothing, and the run ends at once.
        switch (status) {
            case "add":
                sendAddRequest(packageName, pgId, urlTitle, type, provider, completionLatch);
                break;
            case "remove_1":
                sendDeleteRequest(packageName, pgId, urlTitle, type, provider, completionLatch);
                break;
            case "remove_2":
                sendDeleteByHashRequest(packageName, hash, completionLatch);
                break;
            default:
                return ListenableWorker.Result.success();
        }

        try {
            // Waits up to 5 seconds. A failed, unfinished or interrupted request is retried, up to
            // three times, so a change the server keeps refusing doesn't hold the work queued after it.
            boolean finished = completionLatch.await(5, TimeUnit.SECONDS);
            // remove both reads and clears this run's failure mark. Example: the callback fails
            // within two seconds, so finished is true and failed is true; on run attempt 1 doWork
            // returns retry, while on attempt 3 it returns success and the chain moves on.
            boolean failed = failedLatches.remove(completionLatch);
            if ((!finished || failed) && getRunAttemptCount() < 3) {
                return ListenableWorker.Result.retry();
            }
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
            // An interrupted wait retries regardless of the attempt count.
            return ListenableWorker.Result.retry();
        }

        // Reached after a successful request, or once the attempt limit is hit.
        return ListenableWorker.Result.success();
    }
}
