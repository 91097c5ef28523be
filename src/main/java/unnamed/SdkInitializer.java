/*
 * A static initialize entry point whose body does no work.
 */
package unnamed;

public abstract class SdkInitializer {
    public static void initialize() {
    }
}
