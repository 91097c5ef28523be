package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps push-notification settings in step between a server and local storage. fetchPushList
 * stores each listed item as enabled when its status is "o". updatePushSwitch sends "o" or "c" and
 * stores the choice once the server accepts it. Each request moves its own LoadState to loading
 * and then to success or failure, and callers observe that through the getters. Static helpers
 * record the token version and send time in private SharedPreferences.
 */
public class PushSettings extends ViewModel {

    private static final String TAG = Logger.tagFor(PushSettings.class);

    private LoadState pushListCache = new LoadState();
    private LoadState switchCache = new LoadState();

    public void fetchPushList(Context context) {
        // Marked loading before the request, so observers see it pending until a callback sets the
        // outcome.
        pushListCache.setLoading();

        String url = String.format("https://api.app.example/v1/push_list.php?package=%s", AccountUtils.getAuthToken(context));
        ApiClient.getInstance().getWithCallback(url, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject response) {
                // The response must carry a data object holding items, whose keys are item names
                // and whose values are status strings.
                JsonObject data = response.getAsJsonObject("data");
                JsonObject itemsData = data.getAsJsonObject("items");
                Iterator iterator = itemsData.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String status = itemsData.get(key).getAsString();
                    Logger.debug(TAG, "Push List key: %s status: %s", key, status);

                    // Any status other than "o" is stored as disabled. For example,
                    // {"a":"o","b":"c"} enables a and disables b.
                    NetworkUtils.setPushEnabled(context, key, "o".equals(status));
                }
                // Success is reported only after every key has been stored.
                pushListCache.setSuccess(true);
            }

            @Override
            public void onFailure(Exception error) {
                pushListCache.setFailure(error);
            }
        });
    }

    public void updatePushSwitch(final Context context, final String pfn,
                                 final boolean enabled,
                                 final CompoundButton switchView) {
        switchCache.setLoading();

        // Capacity 3 fits the three parameters put below.
        HashMap<String, String> params = new HashMap<>(3);
        params.put("package", AccountUtils.getAuthToken(context));
        params.put("pfn", pfn);
        if (enabled) {
            params.put("switch", "o");
        } else {
            params.put("switch", "c");
        }

        ApiClient.getInstance()
                .getWithParams("https://api.app.example/v1/push_switch.php", params, new ApiCallback() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // The local flag changes only after the server accepts, so a failure
                        // leaves the stored setting as it was. The switch view goes to the
                        // LoadState in both outcomes.
                        NetworkUtils.setPushEnabled(context, pfn, enabled);
                        switchCache.setSuccess(switchView);
                    }

                    @Override
                    public void onFailure(Exception error) {
                        switchCache.setFailure(switchView, error);
                    }
                });
    }

    public LoadState getPushListCache() {
        return pushListCache;
    }

    public LoadState getSwitchCache() {
        return switchCache;
    }

    /**
     * Whether the push token has yet to be sent with this app version (setVersion records the
     * version of the last sent token).
     */
    public static boolean isPushTokenPending(Context context) {
        // Any stored value other than this exact constant counts as pending, including the default
        // 0 when nothing was saved.
        return prefs(context).getInt("token_version", 0) != 2017071366;
    }

    public static void setVersion(Context context, int version) {
        // apply writes in the background and does not report failure.
        prefs(context).edit().putInt("token_version", version).apply();
    }

    /**
     * Records now as the time the push token was last sent.
     */
    public static void refresh(Context context) {
        prefs(context).edit().putLong("token_time", System.currentTimeMillis()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Every static helper reads and writes this same private preferences file.
        return context.getSharedPreferences("feebee", Context.MODE_PRIVATE);
    }
}
