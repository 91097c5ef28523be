package unnamed;

/** Wrapper object around long */
public final class LongValue {
    /**
     * Set once in the constructor and never changed.
     */
    final long value;

    LongValue(long v) {
        value = v;
    }
}
