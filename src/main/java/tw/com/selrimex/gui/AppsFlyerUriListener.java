/*
 * Receives the AppsFlyer deep-link result for a link opened while the main screen is running, and
 * passes a found link value to DeepLinkOpenRunnable on the main thread.
 */
package tw.com.selrimex.gui;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import unnamed.Logger;

class AppsFlyerUriListener implements DeepLinkListener {

    final MainActivity activity;
    final String referrer;

    AppsFlyerUriListener(MainActivity activity, String referrer) {
        this.activity = activity;
        this.referrer = referrer;
    }

    @Override
    public void onDeepLinking(DeepLinkResult deepLinkResult) {
        // Unsubscribing first makes the listener one-shot, so a later result cannot open the link
        // again.
        AppsFlyerLib.getInstance().subscribeForDeepLink(null);
        DeepLinkResult.Status status = deepLinkResult.getStatus();
        if (status == DeepLinkResult.Status.FOUND) {
            String deeplink = deepLinkResult.getDeepLink().getDeepLinkValue();
            Logger.debug(MainActivity.TAG, "appsflyer deeplink: %s", deeplink);
            activity.runOnUiThread(new DeepLinkOpenRunnable(this, deeplink));
        }
    }
}
