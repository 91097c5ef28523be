package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.pm.ShortcutManagerCompat;

import tw.com.selrimex.App;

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

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable() {
        return isConnected(App.getInstance());
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Rebate points show (and their dialog opens) only online.
     */
    public static boolean isRebateEnabled(Context context) {
        return isConnected(context);
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPinShortcutSupported(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    public static boolean getPushPreference(Context context, String topic) {
        return isTopicEnabled(context, topic);
    }

    public static boolean isGroupMember(Context context) {
        return isPlusOneMember(context);
    }

    public static void setGroupMember(Context context, boolean member) {
        prefs(context).edit().putBoolean("group_member", member).apply();
    }

    /**
     * The PlusOne push switches are for members.
     */
    public static boolean isPlusOneEnabled(Context context) {
        return isPlusOneMember(context);
    }

    public static int getFeebeeUnreadCount(Context context) {
        return getSystemInboxTotal(context);
    }

    public static int getUserUnreadCount(Context context) {
        return getUserInboxTotal(context);
    }

    public static int getInboxUnreadCount(Context context) {
        return getSystemInboxTotal(context) + getUserInboxTotal(context);
    }

    /**
     * The first-run tour shows until its last page is left (Tour3Fragment writes false).
     */
    public static boolean isTourMode(Context context) {
        return prefs(context).getBoolean("tour_mode", true);
    }

    public static void setTourDismissed(Context context, boolean tourMode) {
        prefs(context).edit().putBoolean("tour_mode", tourMode).apply();
    }

    /**
     * The check-in tour shows until it is finished (TourCheckin3Fragment writes false).
     */
    public static boolean isCheckinTourEnabled(Context context) {
        return prefs(context).getBoolean("checkin_tour", true);
    }

    public static void setCheckinTourDismissed(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("checkin_tour", enabled).apply();
    }

    /**
     * A popup with interval seconds shows again only that long after the last one.
     */
    public static boolean isPopupDue(Context context, int intervalSeconds) {
        return TimeFormatUtil.nowEpochSeconds() - prefs(context).getLong("popup_shown_time", 0) >= intervalSeconds;
    }

    public static void setPopupShownTime(Context context, long epochSeconds) {
        prefs(context).edit().putLong("popup_shown_time", epochSeconds).apply();
    }

    public static void updateLaunchCount(Context context) {
        prefs(context).edit().putInt("launch_count", prefs(context).getInt("launch_count", 0) + 1).apply();
    }

    /**
     * The startup notice shows on the first counted launch only.
     */
    public static boolean shouldShowStartupNotice(Context context) {
        return prefs(context).getInt("launch_count", 0) == 1;
    }

    /**
     * 0 shows out-of-stock items, 1 hides them (SettingSearchAdvancedFragment).
     */
    public static int getOutOfStockMode(Context context) {
        return prefs(context).getInt("out_of_stock_mode", 0);
    }

    public static void setOutOfStockMode(Context context, int mode) {
        prefs(context).edit().putInt("out_of_stock_mode", mode).apply();
    }

    /**
     * A new search's inventory filter follows the out-of-stock setting.
     */
    public static int getDefaultInventory(Context context) {
        return getOutOfStockMode(context);
    }

    public static String getDefaultQuery(Context context) {
        return prefs(context).getString("default_query", "");
    }

    /**
     * The providers picked lately, as a JSON array.
     */
    public static String getRecentProviders(Context context) {
        return prefs(context).getString("recent_providers", "[]");
    }

    public static void saveRecentProviders(Context context, String json) {
        prefs(context).edit().putString("recent_providers", json).apply();
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", null);
    }
}
