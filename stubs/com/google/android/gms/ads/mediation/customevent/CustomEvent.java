/*
 * Stands in for Google Mobile Ads' CustomEvent: the life-cycle calls a mediation host makes on a
 * custom event.
 */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
