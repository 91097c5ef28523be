/*
 * Registers the device's push token with the server, then syncs push topic subscriptions. enqueue
 * and enqueueWithType store an optional push token and an update type, and enqueue unique work
 * "push_token" with KEEP. doWork needs a saved auth token. It uses the given push token, or
 * fetches one from Firebase Messaging when none was given, and sendToken sends it with the device
 * details. When the call succeeds, the push settings version is stored and each topic is
 * subscribed or unsubscribed. Every way the flow can end counts down the one latch that doWork
 * awaits for up to five seconds.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AccountUtils;
import unnamed.AnalyticsHelper;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import com.google.gson.JsonObject;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import unnamed.FeatureFlags;
import unnamed.Logger;
import androidx.work.NetworkType;
import unnamed.NetworkUtils;
import unnamed.PushSettings;
import unnamed.ScreenTracker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class PushTokenWorker extends Worker {
    private static final String TAG = Logger.tagFor(InitAppWorker.class);

    /**
     * Counted down once by whichever path ends the token flow: empty or failed Firebase fetch, or
     * either API callback.
     */
    private CountDownLatch latch = new CountDownLatch(1);

    public PushTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Sends platform, udid, push_token, package, version and branding. env is added only when a
     * flag matches, making seven keys; it is checked in the order production, beta, development,
     * so production wins if several are set.
     */
    private void sendToken(final String authToken, final String pushToken, final String tokenUpdateType) {
        final Map<String, String> params = new HashMap<>(7);
        params.put("platform", "a");
        params.put("udid", Build.SERIAL);
        params.put("push_token", pushToken);
        params.put("package", authToken);
        // The same number is stored by PushSettings.setVersion on success, so the two must change
        // together.
        params.put("version", String.format("%s-%s", "v3.21.6_g", 2017071366));
        params.put("branding", String.format("%s_%s", Build.BRAND, Build.MODEL));
        if (FeatureFlags.isProduction()) {
            params.put("env", "p");
        } else if (FeatureFlags.isBeta()) {
            params.put("env", "b");
        } else if (FeatureFlags.isDevelopment()) {
            params.put("env", "d");
        }
        // The type is put into the query string unencoded; a null type becomes the text "null"
        // through String.format.
        final String url = String.format("https://api.shop.example/v1/push_token.php?type=%s", tokenUpdateType);
        ApiClient.getInstance().getWithParams(url, params, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject response) {
                Logger.i(PushTokenWorker.getTag(), "Api push token: %s package: %s", pushToken, authToken);
                // The registered version is recorded before settings are refreshed and topics are
                // synced.
                PushSettings.setVersion(getApplicationContext(), 2017071366);
                PushSettings.refresh(getApplicationContext());

                // subscribe topic
                Logger.i(PushTokenWorker.getTag(), "Subscribe v2");
                // Each topic is handled by one of two branches, depending on whether its push
                // switch is on. The prefix is applied first. The latch is released
                // only after the loop.
                for (String topic : ScreenTracker.topics) {
                    if (NetworkUtils.isTopicEnabled(getApplicationContext(), topic)) {
                        FirebaseMessaging.getInstance().subscribeToTopic(AnalyticsHelper.withPrefix(topic));
                    } else {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(AnalyticsHelper.withPrefix(topic));
                    }
                }

                // Released once every subscribe or unsubscribe call has been issued; the returned
                // Firebase tasks are not awaited, so they may finish after the worker does.
                PushTokenWorker.getLatch(PushTokenWorker.this).countDown();
            }

            @Override
            public void onFailure(Exception exception) {
                Logger.e(PushTokenWorker.getTag(), "Update token fail: %s", exception.getMessage());
                PushTokenWorker.getLatch(PushTokenWorker.this).countDown();
            }
        });
    }

    /**
     * A null push token makes doWork fetch the current token from Firebase itself.
     */
    public static void enqueue(Context context, String type) {
        enqueueWithType(context, null, type);
    }

    public static void enqueueWithType(Context context, String token, String type) {
        final Data inputData = new Data.Builder()
                .putString("push_token", token)
                .putString("token_update_type", type)
                .build();
        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PushTokenWorker.class)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build();
        // With KEEP, if "push_token" work is already pending or running, this request is dropped,
        // along with its token and type.
        WorkManager.getInstance(context).enqueueUniqueWork("push_token", ExistingWorkPolicy.KEEP, request);
    }

    /**
     * Package-private static accessors let the anonymous callbacks reach this worker's latch and
     * send method.
     */
    static CountDownLatch getLatch(final PushTokenWorker worker) {
        return worker.latch;
    }

    static void uploadToken(final PushTokenWorker worker, final String authToken, final String pushToken, final String tokenUpdateType) {
        worker.sendToken(authToken, pushToken, tokenUpdateType);
    }

    static String getTag() {
        return TAG;
    }

    @NonNull
    @Override
    public Result doWork() {
        final String token = AccountUtils.getAuthToken(getApplicationContext());
        // With no auth token, it logs and finishes as a success without registering anything.
        if (TextUtils.isEmpty(token)) {
            Logger.d(PushTokenWorker.TAG, "App package empty");
            return Result.success();
        }

        final String pushToken = getInputData().getString("push_token");
        final String tokenUpdateType = getInputData().getString("token_update_type");
        try {
            if (TextUtils.isEmpty(pushToken)) {
                // The token fetch is asynchronous. This listener counts the latch down itself only
                // when no usable token comes back; otherwise the latch is left to sendToken's
                // callbacks.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            final String pushToken = task.getResult();
                            if (TextUtils.isEmpty(pushToken)) {
                                PushTokenWorker.getLatch(PushTokenWorker.this).countDown();
                                return;
                            }
                            PushTokenWorker.uploadToken(PushTokenWorker.this, token, pushToken, tokenUpdateType);
                        } else {
                            PushTokenWorker.getLatch(PushTokenWorker.this).countDown();
                        }
                    }
                });
            } else {
                sendToken(token, pushToken, tokenUpdateType);
            }

            // The five seconds cover both the Firebase fetch and the API call. On timeout the
            // worker still returns, and the callbacks may run after it has finished.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Always success, so neither a failed fetch nor a failed upload is retried.
        return Result.success();
    }
}
