/*
 * Opens a deep-link value resolved by AppsFlyer in MainActivity, or shows an error toast when the
 * value is not a valid URL.
 */
package tw.com.selrimex.gui;

import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;

import tw.com.selrimex.R;

import unnamed.Analytics;

class DeepLinkOpenRunnable implements Runnable {

    final AppsFlyerUriListener outer;
    final String deepLink;

    DeepLinkOpenRunnable(AppsFlyerUriListener outer, String deepLink) {
        this.outer = outer;
        this.deepLink = deepLink;
    }

    @Override
    public void run() {
        // Only values that URLUtil accepts as URLs are parsed and routed; anything else, null
        // included, ends at the toast.
        if (URLUtil.isValidUrl(deepLink)) {
            Analytics.getInstance().sendEvent("deep link dynamic", "dynamic url", deepLink);
            outer.activity.handleDeepLink(outer.referrer, Uri.parse(deepLink));
        } else {
            Toast.makeText(outer.activity.getApplicationContext(), R.string.appsflyer_error, Toast.LENGTH_SHORT).show();
        }
    }
}
