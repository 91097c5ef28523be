/*
 * Abstract value holder for a present or absent reference. The package-private constructor limits
 * subclasses to this package.
 */
package unnamed;

import java.io.Serializable;

public abstract class Optional implements Serializable {

    Optional() {
    }

    public static Optional absent() {
        return EmptyOptional.instance();
    }

    /**
     * The reference passes through Checks.checkNotNull before being wrapped.
     */
    public static Optional of(Object reference) {
        return new PresentOptional(Checks.checkNotNull(reference));
    }

    public abstract boolean isPresent();

    public abstract Object get();
}
