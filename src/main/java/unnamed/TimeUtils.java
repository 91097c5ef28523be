/*
 * Wraps System.nanoTime as a static helper for measuring elapsed time.
 */
package unnamed;

public abstract class TimeUtils {
    public static long currentNanos() {
        return System.nanoTime();
    }
}
