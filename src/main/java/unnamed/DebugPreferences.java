package unnamed;

import android.content.Context;

/**
 * The debug switch a long press on the settings' version text toggles.
 */
public class DebugPreferences {
    private static final String PREFS = "debug";
    private static final String KEY_VERSION = "version_enabled";

    public static boolean isVersionEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_VERSION, false);
    }

    public static void setVersionEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_VERSION, enabled).apply();
    }
}
