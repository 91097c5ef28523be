package unnamed;

import com.facebook.u;

public final class FacebookCrashReportInitializer {

    public static final FacebookCrashReportInitializer INSTANCE = new FacebookCrashReportInitializer();

    private FacebookCrashReportInitializer() {
    }

    /**
     * Registers nothing unless u.p() is true. Each callback receives a boolean and does work only
     * when it is true.
     */
    public static final void registerFeatureCallbacks() {
        if (!u.p()) {
            return;
        }
        com.facebook.internal.n.a(com.facebook.internal.n.b.CrashReport, z -> handleCrashReport(z));
        com.facebook.internal.n.a(com.facebook.internal.n.b.ErrorReport, z -> handleErrorReport(z));
        com.facebook.internal.n.a(com.facebook.internal.n.b.AnrReport, z -> handleAnrReport(z));
    }

    private static final void handleCrashReport(boolean enabled) {
        if (enabled) {
            CrashHandlerConfig.b.c();
            // Crash shield and thread check setup run only when crash reporting is enabled and
            // their own feature is also on.
            if (com.facebook.internal.n.g(com.facebook.internal.n.b.CrashShield)) {
                CrashShield.b();
                CrashShieldSetup.a();
            }
            if (com.facebook.internal.n.g(com.facebook.internal.n.b.ThreadCheck)) {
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
