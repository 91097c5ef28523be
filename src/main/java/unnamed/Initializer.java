package unnamed;

/**
 * Singleton whose init only sets a static flag to true; calling it again leaves it true.
 */
public final class Initializer {

    public static final Initializer INSTANCE = new Initializer();

    private static final String TAG = Initializer.class.getCanonicalName();

    private static boolean initialized;

    public static final void init() {
        initialized = true;
    }

    private Initializer() {
    }
}
