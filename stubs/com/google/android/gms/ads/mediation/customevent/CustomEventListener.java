/*
 * Stands in for Google Mobile Ads' CustomEventListener: the events a custom event reports to its
 * mediation host (errors as AdRequest.ERROR_CODE_*).
 */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdLeftApplication();

    void onAdOpened();
}
