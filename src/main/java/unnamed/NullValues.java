package unnamed;

/**
 * Abstract holder for one static helper; it is never instantiated directly.
 */
abstract class NullValues {

    /**
     * @return always {@code null}
     */
    static Object nullValue() {
        return null;
    }
}
