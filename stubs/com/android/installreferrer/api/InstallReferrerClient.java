/*
 * Stands in for Play's Install Referrer client (com.android.installreferrer, which Maven Central does
 * not serve; the AppsFlyer SDK links against it): no Play Store runs here to bind to, so a
 * connection answers SERVICE_UNAVAILABLE, as the real client does on a device without the store.
 */
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    private static final int SERVICE_UNAVAILABLE = 1;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return false;
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
