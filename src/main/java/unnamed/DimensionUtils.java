package unnamed;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Screen-size and view helpers.
 */
public class DimensionUtils {

    /**
     * dp to whole pixels at the screen density, rounded (e.g. 8 dp at density 2.0 gives 16).
     */
    public static int dpToPx(Context context, int dp) {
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
        settings.setLoadWithOverviewMode(true);
    }
}
