package unnamed;

/**
 * The build's feature flags. This is the production release build (see ApiClient.getUserAgent):
 * the debug tools are off.
 */
public class FeatureFlags2 {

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
}
