/*
 * Stands in for Google Mobile Ads' MediationAdRequest: the targeting a mediation host passes with a
 * custom-event request.
 */
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Set;

public interface MediationAdRequest {
    boolean isTesting();

    Location getLocation();

    Set<String> getKeywords();
}
