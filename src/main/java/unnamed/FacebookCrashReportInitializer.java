/*
 * Sets up Facebook crash, error and ANR reporting once automatic app-event logging is on, by
 * asking FeatureManager about each of the three features and passing a callback. Each callback
 * starts its reporter only when told the feature is on. The crash callback also checks the
 * CrashShield and ThreadCheck features before running their setup, so those depend on crash
 * reporting being on too.
 */
package unnamed;

import com.facebook.FacebookSdk;

public final class FacebookCrashReportInitializer {

    /**
     * All the working methods are static, so this shared instance carries no state; the private
     * constructor prevents any other instance.
     */
    public static final FacebookCrashReportInitializer INSTANCE = new FacebookCrashReportInitializer();

    private FacebookCrashReportInitializer() {
    }

    /**
     * Registers nothing unless FacebookSdk.getAutoLogAppEventsEnabled() is true. Each callback receives a boolean and does work only
     * when it is true.
     */
    public static final void registerFeatureCallbacks() {
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) {
            return;
        }
        com.facebook.internal.FeatureManager.checkFeature(com.facebook.internal.FeatureManager.Feature.CrashReport, z -> handleCrashReport(z));
        com.facebook.internal.FeatureManager.checkFeature(com.facebook.internal.FeatureManager.Feature.ErrorReport, z -> handleErrorReport(z));
        com.facebook.internal.FeatureManager.checkFeature(com.facebook.internal.FeatureManager.Feature.AnrReport, z -> handleAnrReport(z));
    }

    private static final void handleCrashReport(boolean enabled) {
        if (enabled) {
            CrashHandlerConfig.b.c();
            // Checked only inside the enabled crash-report branch, so CrashShield setup never runs
            // when crash reporting is off.
            if (com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.CrashShield)) {
                CrashShield.b();
                CrashShieldSetup.a();
            }
            if (com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.ThreadCheck)) {
                Initializer.init();
            }
        }
    }

    private static final void handleErrorReport(boolean enabled) {
        if (enabled) {
            ErrorReportSender.d();
        }
    }

    private static final void handleAnrReport(boolean enabled) {
        if (enabled) {
            AnrReporter.c();
        }
    }
}
