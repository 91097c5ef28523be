/*
 * Supplies a non-null Android Context read from the ContextHolder each time it is asked, either
 * typed through getContext() or as a plain Object through the ValueProvider2 get() method.
 */
package unnamed;

import android.content.Context;

/**
 * get() returns the same context as getContext(), after passing it through
 * Objects.requireNonNull.
 */
public final class ContextProvider implements ValueProvider2 {
    private final ContextHolder contextSource;

    public ContextProvider(ContextHolder contextSource) {
        this.contextSource = contextSource;
    }

    public final Context getContext() {
        Context c = contextSource.getContext();
        // A holder that has no context makes this throw NullPointerException, so callers never
        // receive null.
        java.util.Objects.requireNonNull(c);
        return c;
    }

    @Override
    public final Object get() {
        Context c = this.contextSource.getContext();
        java.util.Objects.requireNonNull(c);
        return c;
    }
}
