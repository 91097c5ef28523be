package com.facebook.internal;

/**
 * Stands in for the Facebook SDK's FeatureManager, whose switches come from Facebook's servers.
 * None is fetched here, so every feature is off: crash and error reports are not sent.
 */
public final class FeatureManager {

    public enum Feature { CrashReport, ErrorReport, AnrReport, CrashShield, ThreadCheck }

    public interface Callback {
        void onCompleted(boolean enabled);
    }

    private FeatureManager() {
    }

    public static void checkFeature(Feature feature, Callback callback) {
        callback.onCompleted(isEnabled(feature));
    }

    public static boolean isEnabled(Feature feature) {
        return false;
    }
}
