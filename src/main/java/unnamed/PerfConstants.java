/*
 * Holds fixed constants: a default-disabled flag, an SDK version string and an SDK name.
 */
package unnamed;

public abstract class PerfConstants {
    public static final Boolean DEFAULT_ENABLED = false;
    public static final String VERSION = "21.0.5";
    public static final String SDK_NAME = "FIREPERF";
}
