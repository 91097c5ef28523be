package unnamed;

/**
 * Feature flags
 */
public abstract class FeatureFlags extends FeatureFlags2 {
    /**
     * Return if the feature available to us or not.
     */
    public static final boolean isFeatureEnabled() {
        // This is evaluated on every call; no result is cached here.
        return isEnabled();
    }
}
