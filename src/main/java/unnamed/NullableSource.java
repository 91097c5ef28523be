/*
 * The interface declares no methods; EMPTY exposes the single EmptyHolder, which its private
 * constructor keeps unique.
 */
package unnamed;

public interface NullableSource {
  EmptyHolder EMPTY = EmptyHolder.INSTANCE;

  /** Holder whose getSource() always returns null. */
  final class EmptyHolder {
    static final EmptyHolder INSTANCE = new EmptyHolder();

    private EmptyHolder() {}

    public final NullableSource getSource() {
      return null;
    }
  }
}
