/*
 * Holds one WrappedValue in a public final field set at construction.
 */
package unnamed;

final class ValueWrapper {

    public final WrappedValue value;

    public ValueWrapper(WrappedValue value) {
        this.value = value;
    }

}
