/*
 * Sets up push messaging. The unique "push_init" work it enqueues converts the account if needed,
 * hands pending push token work to PushTokenWorker, creates notification channels and syncs topic
 * subscriptions with the stored settings. createNotificationChannels builds each channel from four
 * parallel arrays indexed together. doWork always ends as success, so nothing here is retried.
 */
package tw.com.selrimex.worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.FirebaseMessaging;

import tw.com.selrimex.R;

import unnamed.AccountUtils;
import unnamed.AnalyticsHelper;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import unnamed.Logger;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import unnamed.NetworkUtils;
import unnamed.NotificationChannelFactory;
import unnamed.NotificationSetup;
import androidx.work.OneTimeWorkRequest;
import unnamed.PushSettings;
import unnamed.ScreenTracker;

public class InitAppWorker extends Worker {
    private static final String logTag = Logger.forClass(InitAppWorker.class);

    public InitAppWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Public and static so it can run outside the worker; in doWork it runs only while the push
     * token is pending.
     */
    public static void createNotificationChannels(Context context) {
        // NotificationChannel exists only from Android 8.0 (API 26); on older versions nothing is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.d(logTag, "Init notification channel id");

            // The id, importance, title and description arrays are read by the same index, so
            // entry i of each describes one channel; the loop runs over id.length, so a shorter
            // companion array throws ArrayIndexOutOfBoundsException.
            String[] id = {"activity",
                    "product_promo",
                    "custom_promo",
                    "system",
                    "price_change",
                    "mission_point",
                    "gift_point_expire",
                    "plusone_checkin",
                    "plusone_dispatch",
                    "plusone_payment",
                    "plusone_pickup",
                    "plusone_post",
                    "plusone_store_credit",
                    "plusone_other"};

            // The first channel, "activity", gets 3; the other thirteen get 4.
            int[] importance = {3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};

            int[] title = {R.string.push_activity_title,
                    R.string.push_product_promo_title,
                    R.string.push_custom_promo_title,
                    R.string.push_system_title,
                    R.string.push_price_change_title,
                    R.string.push_mission_point_title,
                    R.string.push_gift_point_expire_title,
                    R.string.push_plusone_checkin_title,
                    R.string.push_plusone_dispatch_title,
                    R.string.push_plusone_payment_title,
                    R.string.push_plusone_pickup_title,
                    R.string.push_plusone_post_title,
                    R.string.push_plusone_store_credit_title,
                    R.string.push_plusone_other_title};

            int[] description = {R.string.push_activity,
                    R.string.push_product_promo,
                    R.string.push_custom_promo,
                    R.string.push_system,
                    R.string.push_price_change,
                    R.string.push_mission_point,
                    R.string.push_gift_point_expire,
                    R.string.push_plusone_checkin_title,
                    R.string.push_plusone_dispatch_title,
                    R.string.push_plusone_payment_title,
                    R.string.push_plusone_pickup_title,
                    R.string.push_plusone_post,
                    R.string.push_plusone_store_credit_title,
                    R.string.push_plusone_other_title};

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            for (int i = 0; i < id.length; i++) {
                NotificationSetup.prepare();

                NotificationChannel channel = NotificationChannelFactory.create(
                        id[i],
                        context.getString(title[i]),
                        importance[i]);

                // Configure the notification channel.
                channel.setDescription(context.getString(description[i]));
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                if (notificationManager != null) {
                    // Re-creating a channel with an existing id updates that channel rather than
                    // adding another.
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    /**
     * Runs only with a network connection and carries no input data.
     */
    public static void enqueueInit(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(InitAppWorker.class)
                .setConstraints(constraints)
                .build();

        // KEEP drops this request while a "push_init" work is still pending or running, so
        // repeated calls don't stack up runs.
        WorkManager.getInstance(context).beginUniqueWork("push_init", ExistingWorkPolicy.KEEP, workRequest).enqueue();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        if (!NetworkUtils.hasConvertedAccount(getApplicationContext())) {
            Logger.d(logTag, "1. non-package convert account");

            AccountUtils.initAccountFromToken(getApplicationContext());
        }

        // While the push token is pending, token work is queued under "token_version" and channels
        // are created; once it isn't, neither happens on this run.
        if (PushSettings.isPushTokenPending(getApplicationContext())) {
            PushTokenWorker.enqueue(getApplicationContext(), "token_version");

            createNotificationChannels(getApplicationContext());
        }

        Logger.d(logTag, "Subscribe v2");

        // Subscribe to enabled topics, unsubscribe from the rest
        for (String topic : ScreenTracker.topics) {
            // Each topic gets the AnalyticsHelper prefix before subscribing or unsubscribing.
            // Stored settings are reapplied every run, so turning a topic off takes effect the
            // next time this work runs.
            boolean enabled = NetworkUtils.isTopicEnabled(getApplicationContext(), topic);

            if (enabled) {
                FirebaseMessaging.getInstance().subscribeToTopic(AnalyticsHelper.withPrefix(topic));
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(AnalyticsHelper.withPrefix(topic));
            }
        }

        return ListenableWorker.Result.success();
    }
}
