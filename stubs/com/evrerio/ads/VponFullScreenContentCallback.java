/*
 * Stands in for the Vpon ad SDK's VponFullScreenContentCallback: a shown interstitial's events, each
 * a no-op until overridden.
 */
package com.evrerio.ads;

public class VponFullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
