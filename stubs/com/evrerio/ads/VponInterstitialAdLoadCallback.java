/*
 * Stands in for the Vpon ad SDK's VponInterstitialAdLoadCallback: the outcome of
 * VponInterstitialAd.load, each a no-op until overridden.
 */
package com.evrerio.ads;

public abstract class VponInterstitialAdLoadCallback {
    public void onAdLoaded(VponInterstitialAd vponInterstitialAd) {
    }

    public void onAdFailedToLoad(VponAdRequest.VponErrorCode errorCode) {
    }
}
