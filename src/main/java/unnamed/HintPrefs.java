package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether MainActivity may still show the PlusOne hint; tapping the hint turns it off for good.
 */
public class HintPrefs {

    public static boolean shouldShowPlusoneHint(Context context) {
        return prefs(context).getBoolean("show_plusone_hint", true);
    }

    public static void setShowPlusoneHint(Context context, boolean show) {
        prefs(context).edit().putBoolean("show_plusone_hint", show).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("feebee", Context.MODE_PRIVATE);
    }
}
