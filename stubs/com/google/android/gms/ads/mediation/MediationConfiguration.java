/*
 * Stands in for Google Mobile Ads' MediationConfiguration (one ad unit's mediation settings handed
 * to Adapter.initialize); the adapters here read none of it.
 */
package com.google.android.gms.ads.mediation;

public final class MediationConfiguration {
}
