/*
 * Looks up the user record for an app package and stores its tracking id. enqueue puts the package
 * into input data and enqueues a one-time request that needs network. doWork sends the request. On
 * success it parses the reply with Gson and, when trackId is non-empty, saves it locally and sets
 * it as the user id for analytics and Crashlytics. Either callback releases the per-worker latch,
 * which doWork awaits for at most five seconds.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tw.com.selrimex.data.UserData;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.Analytics;
import com.google.gson.JsonObject;
import androidx.work.Constraints;
import unnamed.Logger;
import androidx.work.NetworkType;
import unnamed.NetworkUtils;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class TrackIdWorker extends Worker {
    private static final String TAG = Logger.tagFor(TrackIdWorker.class);

    /**
     * One latch per worker run, released by whichever callback fires first.
     */
    private CountDownLatch latch = new CountDownLatch(1);

    public TrackIdWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    static CountDownLatch getLatch(final TrackIdWorker worker) {
        return worker.latch;
    }

    public static void enqueue(Context context, String pkg) {
        final Data inputData = new Data.Builder()
                .putString("app_package", pkg)
                .build();
        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(TrackIdWorker.class)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build();
        // Not unique work, so repeated calls queue repeated lookups.
        WorkManager.getInstance(context).enqueue(request);
    }

    @NonNull
    @Override
    public Result doWork() {
        final String pkg = getInputData().getString("app_package");
        // The package goes into the query unencoded; a missing input key gives "package=null".
        ApiClient.getInstance().getWithCallback(String.format("https://api.shop.example/v2/user?package=%s", pkg), new ApiCallback() {
            @Override
            public void onSuccess(JsonObject response) {
                final Gson gson = new Gson();
                // Gson copies the JSON fields onto UserData. An empty trackId skips all three
                // updates, so any previously saved id stays in place.
                final UserData userData = gson.fromJson(response, UserData.class);
                if (!TextUtils.isEmpty(userData.trackId)) {
                    NetworkUtils.saveTrackId(getApplicationContext(), userData.trackId);
                    Analytics.getInstance().setUserId(userData.trackId);
                    FirebaseCrashlytics.getInstance().setUserId(userData.trackId);
                }
                TrackIdWorker.getLatch(TrackIdWorker.this).countDown();
            }

            @Override
            public void onFailure(Exception exception) {
                // A failure only releases the latch; the stored tracking id is left unchanged.
                TrackIdWorker.getLatch(TrackIdWorker.this).countDown();
            }
        });
        try {
            // If neither callback fires within five seconds, the worker still returns, and a late
            // success can still save the id afterwards.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Always success, so WorkManager never retries the lookup.
        return Result.success();
    }
}
