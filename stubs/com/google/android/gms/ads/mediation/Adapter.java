/*
 * Stands in for Google Mobile Ads' mediation Adapter: the base of a mediation adapter that the SDK
 * creates by class name and initializes. No mediation host runs here (see
 * tw.com.selrimex.admob.MediationExample).
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;

import java.util.List;

public abstract class Adapter {
    public abstract void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
                                    List<MediationConfiguration> mediationConfigurations);

    public abstract VersionInfo getVersionInfo();

    public abstract VersionInfo getSDKVersionInfo();
}
