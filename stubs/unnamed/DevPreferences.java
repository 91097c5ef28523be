/*
 * Stands in for the debug build's developer settings (their source and screen are not in the first
 * commit; ApiClient reads them only when FeatureFlags2.isEnabled(), which is false in this build):
 * the dev server and the HTTP inspector are always off.
 */
package unnamed;

import android.content.Context;

public class DevPreferences {
    public static boolean useDevServer(Context context) {
        return false;
    }

    public static boolean isCacheEnabled(Context context) {
        return false;
    }
}
