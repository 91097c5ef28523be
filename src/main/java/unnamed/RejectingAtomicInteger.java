package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An AtomicInteger-based queue whose offer operation is not supported.
 */
public abstract class RejectingAtomicInteger extends AtomicInteger implements ValueQueue {
    /**
     * final, so subclasses keep the integer state but can never accept values through offer.
     */
    @Override
    public final boolean offer(Object e) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
