package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's stored settings (one preferences file) and the connectivity check.
 */
public class NetworkUtils {
    private static final String PREFS = "feebee";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getTrackId(Context context) {
        return prefs(context).getString("track_id", null);
    }

    public static void saveTrackId(Context context, String trackId) {
        prefs(context).edit().putString("track_id", trackId).apply();
    }

    /**
     * The user's group_member flag (PlusOne member).
     */
    public static boolean isPlusOneMember(Context context) {
        return prefs(context).getBoolean("group_member", false);
    }

    /**
     * The unread total of the "feebee" (system) inbox.
     */
    public static int getSystemInboxTotal(Context context) {
        return prefs(context).getInt("inbox_total_feebee", 0);
    }

    public static int getUserInboxTotal(Context context) {
        return prefs(context).getInt("inbox_total_user", 0);
    }

    public static void setInboxTotal(Context context, String inbox, int total) {
        prefs(context).edit().putInt("inbox_total_" + inbox, total).apply();
    }

    /**
     * The token an older version kept in preferences, before it moved to the account.
     */
    public static String getStoredToken(Context context) {
        return prefs(context).getString("package", null);
    }

    public static void clearStoredToken(Context context) {
        prefs(context).edit().remove("package").apply();
    }

    public static void setTokenInvalid(Context context, boolean invalid) {
        prefs(context).edit().putBoolean("token_invalid", invalid).apply();
    }

    /**
     * Whether AccountUtils.initAccountFromToken has moved the stored token into the account.
     */
    public static boolean hasConvertedAccount(Context context) {
        return prefs(context).getBoolean("account_checked", false);
    }

    public static void setAccountChecked(Context context, boolean checked) {
        prefs(context).edit().putBoolean("account_checked", checked).apply();
    }

    /**
     * The push switch of a topic; on until the user turns it off.
     */
    public static boolean isTopicEnabled(Context context, String topic) {
        return prefs(context).getBoolean("push_" + topic, true);
    }

    public static void setPushEnabled(Context context, String topic, boolean enabled) {
        prefs(context).edit().putBoolean("push_" + topic, enabled).apply();
    }
}
