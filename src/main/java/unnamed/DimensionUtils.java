/*
 * Static helpers the screens share: pixel conversion, WebView settings, visible share of a view,
 * keyboard and status bar, connectivity and login checks, one-time notices, upgrade prompts,
 * reward toasts, highlighted text and chips. Many methods only forward to another, so every
 * connectivity alias reports NetworkUtils.isConnected and every login alias runs checkLogin, with
 * its toast for a guest. Nothing is cached; each call reads the system services or preferences
 * again.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.MissionData;

/**
 * Screen-size and view helpers, and the small checks and prompts the screens share.
 */
public class DimensionUtils {

    /**
     * dp to whole pixels at the screen density, rounded (e.g. 8 dp at density 2.0 gives 16).
     */
    public static int dpToPx(Context context, int dp) {
        // Rounds instead of truncating, so 3 dp at density 1.5 (4.5) gives 5, not 4.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The settings the app's web pages need: JavaScript (the page bridge), DOM storage, pop-up
     * windows (FeebeeWebView answers onCreateWindow) and pages laid out at the view's width.
     */
    public static void applyWebViewSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms a page wider than the view out to the view's
        // width.
        settings.setLoadWithOverviewMode(true);
    }

    public static void setupWebView(WebView webView) {
        applyWebViewSettings(webView);
    }

    /**
     * The share of the view's height inside the list's bounds, 0 to 100.
     */
    public static double getVisiblePercent(View view, View parent) {
        Rect rect = new Rect();
        // A zero height would divide by zero below, and getGlobalVisibleRect returns false when no
        // part of the view is on screen.
        if (view.getHeight() == 0 || !view.getGlobalVisibleRect(rect)) {
            return 0;
        }
        Rect parentRect = new Rect();
        parent.getGlobalVisibleRect(parentRect);
        // intersect clips rect to the parent's bounds in place, so the height below counts only
        // the part inside both.
        if (!rect.intersect(parentRect)) {
            return 0;
        }
        // E.g. a view 200 pixels tall with 50 pixels inside the list gives 25.0.
        return rect.height() * 100.0 / view.getHeight();
    }

    public static double visiblePercent(View view, View parent) {
        return getVisiblePercent(view, parent);
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public static void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Without a focused view there is no keyboard to hide.
     */
    public static void hideKeyboard(InputMethodManager inputMethodManager, View view) {
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp ignores orientation, so the answer stays the same when the device
        // rotates.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // Connectivity under the callers' names.

    public static boolean hasConnection(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isReady(Context context) {
        return NetworkUtils.isConnected(context);
    }

    // The login check before collecting or tracking: a guest is asked to log in.

    public static boolean checkLogin(Context context) {
        // A logged-in user passes at once; otherwise the toast shows and false tells the caller to
        // stop.
        if (AccountUtils.isLoggedIn(context)) {
            return true;
        }
        showLoginPrompt(context);
        return false;
    }

    public static boolean isLoggedIn(Context context) {
        // Unlike AccountUtils.isLoggedIn, this one also shows the login toast when the answer is
        // false.
        return checkLogin(context);
    }

    public static boolean canCollect(Context context) {
        return checkLogin(context);
    }

    public static boolean checkAccess(Context context) {
        return checkLogin(context);
    }

    public static boolean isActionAllowed(Context context) {
        return checkLogin(context);
    }

    public static void showLoginPrompt(Context context) {
        Toast.makeText(context.getApplicationContext(), R.string.login_required, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorDialog(Context context) {
        ErrorHandler.showError(context, context.getString(R.string.login_fail));
    }

    public static void showRetryToast(Context context) {
        Toast.makeText(context.getApplicationContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
    }

    public static boolean isPushSupported(Context context) {
        // Reports whether the user allows this app's notifications, not whether push messages can
        // arrive.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // One-time notices, e.g. "price_change" before the first price alert.

    public static boolean hasShown(Context context, String key) {
        // Every key lives as "shown_" plus the key in one preferences file and reads false until
        // markShown runs, e.g. "price_change" is stored as shown_price_change.
        return context.getSharedPreferences("feebee", Context.MODE_PRIVATE).getBoolean("shown_" + key, false);
    }

    public static void markShown(Context context, String key) {
        // apply writes to disk in the background, but hasShown sees the new value at once.
        context.getSharedPreferences("feebee", Context.MODE_PRIVATE).edit().putBoolean("shown_" + key, true).apply();
    }

    public static boolean isAccepted(Context context, String key) {
        // Reads the same flag, so having shown a notice counts as having accepted it.
        return hasShown(context, key);
    }

    /**
     * Tells what the price alert does; the next turn-on goes ahead.
     */
    public static void showPrompt(Context context, String key) {
        Toast.makeText(context.getApplicationContext(), R.string.push_price_change, Toast.LENGTH_LONG).show();
        // Marked as soon as the toast shows, so the next hasShown with this key returns true and
        // the turn-on goes ahead.
        markShown(context, key);
    }

    // The store page when the server asks for a newer app.

    public static void openAppUpgrade(Context context) {
        // The market scheme opens the store listing of this app's own package name.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void openStorePage(Context context) {
        openAppUpgrade(context);
    }

    public static void showUpgradeDialog(final Context context) {
        // OK opens the store page; Cancel has no listener and only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.error_in_app_update)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openAppUpgrade(context))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showForceUpgrade(Context context) {
        showUpgradeDialog(context);
    }

    /**
     * A mission's reward: its title and message, when the server says to show it.
     */
    public static void showMissionReward(Context context, String channel, int id, MissionData data) {
        // Null data or a false isShow shows nothing; with no title the toast shows only the
        // message, otherwise the title and message on two lines.
        if (data != null && data.isShow()) {
            Toast.makeText(context.getApplicationContext(),
                    data.title == null ? data.message : data.title + "\n" + data.message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showMission(Context context, String channel, int id, MissionData data) {
        showMissionReward(context, channel, id, data);
    }

    /**
     * Colours each occurrence of highlight in text.
     */
    public static void setHighlightText(TextView textView, String text, String highlight, int color) {
        SpannableString spannable = new SpannableString(text);
        // An empty highlight is skipped because indexOf would find it at the same position
        // forever.
        if (highlight != null && !highlight.isEmpty()) {
            int start = text.indexOf(highlight);
            while (start >= 0) {
                // Each match needs its own span object, since one span instance can only be
                // attached once.
                spannable.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so matches never overlap: "aa" in "aaa"
                // colours only the first two characters.
                start = text.indexOf(highlight, start + highlight.length());
            }
        }
        textView.setText(spannable);
    }

    public static void performClickFeedback(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /**
     * One chip per word; a null list adds none.
     */
    public static void addChips(Context context, ArrayList<String> words, ChipGroup chipGroup, View.OnClickListener listener) {
        if (words == null) {
            return;
        }
        for (String word : words) {
            Chip chip = new Chip(context);
            chip.setText(word);
            // All chips share one listener, which gets the tapped Chip as its view argument.
            chip.setOnClickListener(listener);
            chipGroup.addView(chip);
        }
    }

    /**
     * The raw launcher type takes withCamera as its input without a type check, which is what the
     * suppression covers.
     */
    @SuppressWarnings("unchecked")
    public static void launchImagePicker(Activity activity, ActivityResultLauncher launcher, boolean withCamera) {
        launcher.launch(withCamera);
    }
}
