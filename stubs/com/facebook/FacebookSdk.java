package com.facebook;

/**
 * Stands in for the Facebook SDK's FacebookSdk settings. No app events are logged to Facebook
 * here, so automatic logging is off.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return false;
    }
}
