/*
 * Forwards one analytics event: the JSON object in the "json_string" input becomes a Bundle of
 * string parameters, logged under the "event_name" input.
 */
package tw.com.selrimex.worker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import unnamed.Analytics;
import unnamed.LogUtils;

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
            JsonObject jsonObject = JsonParser.parseString(getInputData().getString("json_string")).getAsJsonObject();

            Bundle bundle = new Bundle(jsonObject.size());

            for (Map.Entry<String, JsonElement> kvp : jsonObject.entrySet()) {

                // getAsString throws for a nested object, array or JSON null, and the catch below
                // then drops the whole event, not just that key.
                String value = kvp.getValue().getAsString();

                // Empty values and the literal strings "null" and "-1" are skipped; for example
                // {"id":"-1","q":"x"} yields only q=x.
                if (!TextUtils.isEmpty(value) && !"null".equals(value) && !"-1".equals(value)) {
                    bundle.putString(kvp.getKey(), value);
                }
            }

            Analytics.getInstance().logEvent(getInputData().getString("event_name"), bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached after parse or logging errors, so bad input is never retried.
        return Result.success();
    }
}
