/*
 * Stands in for the GetApps referrer library's answer (see GetAppsReferrerClient, which never
 * connects, so none is ever handed out): the members the AppsFlyer SDK reads.
 */
package com.miui.referrer.api;

public abstract class GetAppsReferrerDetails {
    public abstract String getInstallReferrer();

    public abstract long getReferrerClickTimestampSeconds();

    public abstract long getInstallBeginTimestampSeconds();

    public abstract long getReferrerClickTimestampServerSeconds();

    public abstract long getInstallBeginTimestampServerSeconds();

    public abstract String getInstallVersion();
}
