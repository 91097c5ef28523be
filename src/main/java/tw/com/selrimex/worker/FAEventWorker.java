package tw.com.selrimex.worker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Map;

import unnamed.AnalyticsManager;
import unnamed.DM;
import unnamed.LogUtils;
import unnamed.fM;
import unnamed.zM;

/**
 * Parses json_string as an object, copies its entries into a Bundle and logs them under
 * event_name.
 */
@Deprecated
public class FAEventWorker extends Worker {

    private static final String TAG = LogUtils.getTag(FAEventWorker.class);

    public FAEventWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        LogUtils.log(TAG, "%s", getInputData().getString("json_string"));

        try {
            zM jsonObject = DM.c(getInputData().getString("json_string")).d();

            // The size is only a capacity hint. Filtered entries leave the bundle smaller.
            Bundle bundle = new Bundle(jsonObject.size());

            for (Map.Entry<String, fM> kvp : jsonObject.q()) {

                String value = kvp.getValue().g();

                // Empty values, the literal "null" and "-1" are dropped, so those keys are absent
                // from the event.
                if (!TextUtils.isEmpty(value) && !"null".equals(value) && !"-1".equals(value)) {
                    bundle.putString(kvp.getKey(), value);
                }
            }

            AnalyticsManager.getInstance().logEvent(getInputData().getString("event_name"), bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result.c();
    }
}
