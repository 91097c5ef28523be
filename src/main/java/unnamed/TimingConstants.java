/*
 * Singleton holder whose static getter always returns a fixed default duration of 60.
 */
package unnamed;

public final class TimingConstants {
    public static final TimingConstants INSTANCE = new TimingConstants();

    private TimingConstants() {
    }

    public static final int getDefaultDuration() {
        return 60;
    }
}
