/*
 * Stands in for the Vpon ad SDK's VponInterstitialAd (the SDK and its ad server can't be had here):
 * load() answers onAdFailedToLoad(NO_FILL) on the main thread, so no interstitial is ever handed
 * out.
 */
package com.evrerio.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class VponInterstitialAd {
    public static void load(Context context, String licenseKey, VponAdRequest request,
                            VponInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(VponAdRequest.VponErrorCode.NO_FILL));
    }

    public abstract void setFullScreenContentCallback(VponFullScreenContentCallback callback);

    public abstract void show();
}
