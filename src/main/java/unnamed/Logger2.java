/*
 * Forwards verbose, debug, warn and error messages to a LogDelegate, but only while the enabled
 * flag is set. That flag starts false, so nothing is emitted until setEnabled(true) is called. The
 * shared instance from getInstance uses the default delegate, while the public constructor accepts
 * any other. Each Format variant calls String.format only after the flag check, so disabled
 * logging does no formatting work.
 */
package unnamed;

import java.util.Locale;

public class Logger2 {
    private static volatile Logger2 instance = null;
    private final LogDelegate delegate;
    /**
     * Every log method reads this flag before doing anything else, and it is changed only through
     * setEnabled.
     */
    private boolean enabled = false;

    public Logger2(LogDelegate delegate) {
        // A null delegate falls back to LogDelegate.getDefault().
        this.delegate = delegate == null ? LogDelegate.getDefault() : delegate;
    }

    public static Logger2 getInstance() {
        // double-checked locking; created on first use
        if (instance == null) {
            synchronized (Logger2.class) {
                if (instance == null) {
                    instance = new Logger2();
                }
            }
        }
        return instance;
    }

    public void verbose(String message) {
        if (enabled) {
            delegate.verbose(message);
        }
    }

    public void verboseFormat(String message, Object... arguments) {
        if (enabled) {
            // Locale.ENGLISH keeps digits the same whatever the device locale, so "took %d ms"
            // with 5 gives "took 5 ms".
            delegate.verbose(String.format(Locale.ENGLISH, message, arguments));
        }
    }

    public void debug(String message) {
        if (enabled) {
            delegate.debug(message);
        }
    }

    public void debugFormat(String message, Object... arguments) {
        if (enabled) {
            delegate.debug(String.format(Locale.ENGLISH, message, arguments));
        }
    }

    public void error(String message) {
        if (enabled) {
            delegate.error(message);
        }
    }

    public void errorFormat(String message, Object... arguments) {
        if (enabled) {
            delegate.error(String.format(Locale.ENGLISH, message, arguments));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void warn(String message) {
        if (enabled) {
            delegate.warn(message);
        }
    }

    public void warnFormat(String message, Object... arguments) {
        if (enabled) {
            delegate.warn(String.format(Locale.ENGLISH, message, arguments));
        }
    }

    private Logger2() {
        this(null);
    }
}
