/*
 * Shows a mission notification after a delay, using WorkManager. schedule packs a channel id and a
 * mission JSON string into the work's input data and enqueues a one-time request with that initial
 * delay. Later, doWork parses the JSON with Gson and passes it to NotificationHelper. The two
 * halves share nothing but the input-data key strings, so both must use the same keys.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import tw.com.selrimex.data.MissionData;

import unnamed.Logger;
import unnamed.NotificationHelper;

public class NotificationWorker extends Worker {
    private static final String TAG = Logger.tagFor(NotificationWorker.class);

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedule(final Context context, final String channelId, final String missionData, final int delayTimeSeconds) {
        final Data inputData = new Data.Builder()
                .putString("channel_id", channelId)
                .putString("mission_data", missionData)
                .putInt("delay_time_seconds", delayTimeSeconds)
                .build();
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setInitialDelay(delayTimeSeconds, TimeUnit.SECONDS)
                .setInputData(inputData)
                .build();
        // This is a plain enqueue, not unique work, so every call queues its own request and
        // produces its own notification.
        WorkManager.getInstance(context).enqueue(request);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Gson gson = new Gson();
        MissionData data = null;
        try {
            data = gson.fromJson(getInputData().getString("mission_data"), MissionData.class);
        } catch (JsonSyntaxException ignored) {
            // malformed mission data leaves data null and no notification is shown
        }
        // A missing title or message ends the work as a success, so WorkManager never retries it.
        if (data == null || TextUtils.isEmpty(data.title) || TextUtils.isEmpty(data.message)) {
            return Result.success();
        }

        final Random random = new Random();
        // The notification id is drawn from 0 to 999, so separate runs usually get different ids,
        // though two can get the same one.
        NotificationHelper.showMissionNotification(getApplicationContext(), getInputData().getString("channel_id"), random.nextInt(1000), data);

        // Always reports success once the notification has been requested.
        return Result.success();
    }
}
