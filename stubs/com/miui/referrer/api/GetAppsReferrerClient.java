/*
 * Stands in for Xiaomi's GetApps install-referrer client (com.miui.referrer, which Maven Central does
 * not serve; the AppsFlyer SDK links against it): no GetApps store runs here to bind to, so a
 * connection answers SERVICE_UNAVAILABLE, as the real client does where the store is missing.
 */
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {
    public static final Companion Companion = new Companion();
    private static final int SERVICE_UNAVAILABLE = 1;

    public boolean isReady() {
        return false;
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
