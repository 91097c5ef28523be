/*
 * Stands in for the Install Referrer library's answer (see InstallReferrerClient, which never
 * connects, so none is ever handed out): the members the AppsFlyer SDK reads.
 */
package com.android.installreferrer.api;

public abstract class ReferrerDetails {
    public abstract String getInstallReferrer();

    public abstract long getReferrerClickTimestampSeconds();

    public abstract long getInstallBeginTimestampSeconds();

    public abstract long getReferrerClickTimestampServerSeconds();

    public abstract long getInstallBeginTimestampServerSeconds();

    public abstract String getInstallVersion();

    public abstract boolean getGooglePlayInstantParam();
}
