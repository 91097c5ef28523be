/*
 * Waits for the AppsFlyer deep-link result during a hand-over to another activity. When the result
 * arrives, it starts that activity on the main thread, with the resolved link set as its data when
 * one is found.
 */
package tw.com.selrimex.gui;

import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

class AppsFlyerDeepLinkListener implements DeepLinkListener {

    final MainActivity activity;
    final Intent intent;

    AppsFlyerDeepLinkListener(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onDeepLinking(DeepLinkResult deepLinkResult) {
        AppsFlyerLib.getInstance().subscribeForDeepLink(null);
        DeepLinkResult.Status status = deepLinkResult.getStatus();
        activity.runOnUiThread(new DeepLinkStartRunnable(this, status, deepLinkResult));
    }
}
