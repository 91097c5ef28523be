/*
 * Supplier that calls its delegate at most once and then returns the cached result, even when that
 * result is null.
 */
package unnamed;

import java.util.function.Supplier;

public class LazyProvider implements Supplier {

    /**
     * A private sentinel marks the not-yet-computed state, so a null result still counts as
     * computed.
     */
    private static final Object UNSET = new Object();
    private volatile Supplier delegate;
    private volatile Object value = UNSET;

    public LazyProvider(Supplier originDelegate) {
        delegate = originDelegate;
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    value = result = delegate.get();
                    // Releases the delegate, which is never read again once value is set.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
