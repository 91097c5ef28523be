/*
 * Finishes a hand-over started by MainActivity.launchAndFinish once AppsFlyer has answered. It
 * puts a found, valid link on the saved intent, starts that intent and closes the current
 * activity.
 */
package tw.com.selrimex.gui;

import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.appsflyer.deeplink.DeepLinkResult;

import tw.com.selrimex.R;

import unnamed.Logger;
import unnamed.Analytics;

class DeepLinkStartRunnable implements Runnable {

    final AppsFlyerDeepLinkListener outer;
    final DeepLinkResult.Status status;
    final DeepLinkResult result;

    DeepLinkStartRunnable(AppsFlyerDeepLinkListener outer, DeepLinkResult.Status status, DeepLinkResult result) {
        this.outer = outer;
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        // Any status other than FOUND skips straight to the start, so the intent keeps the data it
        // was built with.
        if (status == DeepLinkResult.Status.FOUND) {
            String deeplink = result.getDeepLink().getDeepLinkValue();
            Logger.debug(MainActivity.TAG, "appsflyer deeplink: %s", deeplink);
            if (URLUtil.isValidUrl(deeplink)) {
                Analytics.getInstance().sendEvent("deep link dynamic", "dynamic url", deeplink);
                outer.intent.setData(Uri.parse(deeplink));
            } else {
                Toast.makeText(outer.activity.getApplicationContext(), R.string.appsflyer_error, Toast.LENGTH_SHORT).show();
            }
        }
        // The start and finish run on every path, including an invalid link after its toast.
        outer.activity.startActivity(outer.intent);
        outer.activity.finish();
    }
}
