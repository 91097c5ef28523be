/*
 * Keeps the value passed to the constructor inside a new AtomicReference held in a final field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 以 AtomicReference 持有單一值的簡單持有者。
 *
 * @see AtomicReference
 */
public final class AtomicHolder {

    private final AtomicReference reference;

    public AtomicHolder(Object value) {
        super();
        reference = new AtomicReference(value);
    }
}
