/*
 * Stands in for Google Mobile Ads' InitializationCompleteCallback: an adapter reports its
 * initialization through it.
 */
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
}
