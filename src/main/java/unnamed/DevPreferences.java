package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The developer settings of a debug build: whether api.shop.example calls go to its dev twin, and
 * whether the HTTP inspector records calls. ApiClient reads them only when FeatureFlags.isEnabled().
 */
public class DevPreferences {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dev_preferences", Context.MODE_PRIVATE);
    }

    public static boolean useDevServer(Context context) {
        return prefs(context).getBoolean("dev_server", false);
    }

    public static boolean isCacheEnabled(Context context) {
        return prefs(context).getBoolean("http_inspector", false);
    }
}
