/*
 * Stands in for Google Mobile Ads' AdapterStatus: one mediation adapter's initialization state.
 */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
