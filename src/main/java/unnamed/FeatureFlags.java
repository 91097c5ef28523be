package unnamed;

/**
 * The build's feature flags. This is the production release build (see ApiClient.getUserAgent):
 * the debug tools are off.
 */
public abstract class FeatureFlags {

    /**
     * The debug tools: dev server switch, HTTP inspector, inbox file log.
     */
    public static boolean isEnabled() {
        return false;
    }

    public static boolean isProduction() {
        return true;
    }

    public static boolean isBeta() {
        return false;
    }

    public static boolean isDevelopment() {
        return false;
    }

    public static boolean isCollectToastEnabled() {
        return true;
    }

    public static boolean isPriceAlertPromptEnabled() {
        return true;
    }

    public static boolean isDebug() {
        return isEnabled();
    }

    public static boolean isAnalyticsLogEnabled() {
        return isEnabled();
    }

    /**
     * Price tracking (price alerts on collected items) is on in this build.
     */
    public static boolean isPriceTrackEnabled() {
        return true;
    }

    public static boolean isTrackingEnabled() {
        return isPriceTrackEnabled();
    }

    public static boolean isTrackEnabled() {
        return isPriceTrackEnabled();
    }

    public static boolean isPriceTrackHidden() {
        return !isPriceTrackEnabled();
    }

    public static boolean isPriceSortHidden() {
        return false;
    }

    public static boolean isVoiceSearchHidden() {
        return false;
    }

    public static boolean shouldHideGoogleLogin() {
        return false;
    }

    /**
     * Return if the feature available to us or not.
     */
    public static final boolean isFeatureEnabled() {
        // This is evaluated on every call; no result is cached here.
        return isEnabled();
    }
}
