/*
 * Fetches one inbox's messages and new-message count from the server, stores them and announces
 * the update with a local broadcast. enqueueInbox puts the inbox name and item count into input
 * data and appends a delayed request to the unique "inbox" chain, so fetches run one after
 * another. doWork reads them back, stops early without the value from AccountUtils.getAuthToken,
 * and otherwise calls fetchInbox, waiting up to five seconds on completionLatch. The callback
 * updates stored totals and messages, sends "feebee.intent.insert.message" on both success and
 * failure, and then releases the latch.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tw.com.selrimex.data.MessageData;

import unnamed.AccountUtils;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.FeatureFlags;
import unnamed.FileLogger;
import unnamed.Logger;
import unnamed.MessageStore;
import unnamed.NetworkUtils;
import unnamed.TimeFormatUtil;

public class InboxWorker extends Worker {
    private static final String logTag = Logger.forClass(InboxWorker.class);

    private CountDownLatch completionLatch = new CountDownLatch(1);

    public InboxWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static void fetchInbox(final Context context, String packageName, final String inbox, final int limitCount, final CountDownLatch done) {
        // Locale.US keeps the %d count in ASCII digits whatever the device locale.
        String url = String.format(Locale.US, "https://api.pricecompare.example/v2/feebee_inbox_view?inbox=%s&n=%d", inbox, limitCount);

        ApiClient.getInstance().getWithPackage(packageName, url, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject response) {
                JsonObject jsonData = response.getAsJsonObject("data");

                int newTotal = jsonData.get("new_total").getAsInt();

                Logger.d(logTag, "New total: %d", newTotal);

                ArrayList<MessageData> messageData =
                        new Gson().fromJson(jsonData.getAsJsonArray("items"), new TypeToken<ArrayList<MessageData>>(){}.getType());

                // Add the totals already stored for this inbox
                switch (inbox) {
                    case "feebee":
                        // The server's new count is added to the stored one; for example 3 new and
                        // 2 stored for "user" gives 5, which setInboxTotal then stores. Other
                        // inbox names keep only the server count.
                        newTotal += NetworkUtils.getSystemInboxTotal(context);
                        break;
                    case "user":
                        newTotal += NetworkUtils.getUserInboxTotal(context);
                        break;
                    default:
                        break;
                }

                NetworkUtils.setInboxTotal(context, inbox, newTotal);

                if (messageData != null) {
                    for (MessageData message : messageData) {
                        // Each message is tagged with the inbox it came from before the list is
                        // saved.
                        message.inbox = inbox;
                    }

                    MessageStore.save(context, inbox, messageData, 100);
                }

                // Sent whether or not the response had items, after the total is saved.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("feebee.intent.insert.message"));

                if (done != null) {
                    done.countDown();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.e(logTag, "Network Error: %s", e.getMessage());

                Intent intent = new Intent("feebee.intent.insert.message");
                // The failure broadcast uses the same action and differs only by this extra, which
                // receivers can check to tell the two apart.
                intent.putExtra("exception", e);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                if (done != null) {
                    done.countDown();
                }
            }
        });
    }

    public static void enqueueInbox(Context context, String inbox, int count) {
        Data requestData = new Data.Builder()
                .putString("inbox", inbox)
                .putInt("count", count)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(InboxWorker.class)
                .setConstraints(constraints)
                .setInputData(requestData)
                .setInitialDelay(200, TimeUnit.MILLISECONDS)
                .build();

        WorkManager.getInstance(context).beginUniqueWork("inbox", ExistingWorkPolicy.APPEND, workRequest).enqueue();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // Requests from enqueueInbox carry no "sync" key, so getBoolean falls back to false for
        // them and nothing is written to message.log.
        if (FeatureFlags.isEnabled() && getInputData().getBoolean("sync", false)) {
            FileLogger.append(getApplicationContext(), "message.log", String.format("[%s], [%s]",
                    TimeFormatUtil.nowDateTimeString(),
                    getInputData().getString("inbox")));
        }

        String inbox = getInputData().getString("inbox");
        // A missing count reads as 0 and is sent as n=0.
        int count = getInputData().getInt("count", 0);
        String packageName = AccountUtils.getAuthToken(getApplicationContext());

        if (TextUtils.isEmpty(packageName)) {
            // Without this value no fetch is made; the run ends as success, so the rest of the
            // chain proceeds.
            return ListenableWorker.Result.success();
        }

        fetchInbox(getApplicationContext(), packageName, inbox, count, completionLatch);

        try {
            // The run is success whether the callback succeeded, failed or the five seconds ran
            // out.
            completionLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            ignored.printStackTrace();
        }

        return ListenableWorker.Result.success();
    }
}
