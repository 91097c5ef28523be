/*
 * Stands in for SitemajiAdView, the web view that shows a Sitemaji ad page for the AdMob custom
 * events (its source is not in the first commit, and Sitemaji's ad server can't be had here):
 * loadUrl answers onAdFailedToLoad(NO_FILL) to the custom-event listener on the main thread and
 * loads nothing. destroy, onPause and onResume are WebView's.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventListener;

public class SitemajiAdView extends WebView {
    private CustomEventListener customEventListener;

    public SitemajiAdView(Context context) {
        super(context);
    }

    public void setCustomEventListener(CustomEventListener customEventListener) {
        this.customEventListener = customEventListener;
    }

    @Override
    public void loadUrl(String url) {
        new Handler(Looper.getMainLooper()).post(() -> customEventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }
}
