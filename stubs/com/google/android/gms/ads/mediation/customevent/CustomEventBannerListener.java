/*
 * Stands in for Google Mobile Ads' CustomEventBannerListener: a banner custom event hands its view
 * to the host when loaded.
 */
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener extends CustomEventListener {
    void onAdLoaded(View view);
}
