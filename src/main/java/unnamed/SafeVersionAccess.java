package unnamed;

/**
 * Version access
 */
public abstract class SafeVersionAccess {
    /**
     * Returns KotlinVersion.CURRENT as a string, or null when its class can't be loaded.
     */
    public static String getVersionOrNull() {
        try {
            // Only NoClassDefFoundError is caught; any other error still propagates.
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignored) {
        }
        return null;
    }
}
