package unnamed;

/**
 * Turns an {@link NF} source into a resource with {@link Ja#d}, using the held pool.
 */
public final class BitmapDecoder implements Jl0 {

  private final Ha bitmapPool;

  public BitmapDecoder(Ha bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  @Override
  public Gl0 b(Object source, int width, int height, sa0 options) {
    // A source that is not an NF fails here with ClassCastException.
    return decodeBitmap((NF) source, width, height, options);
  }

  @Override
  public boolean a(Object source, sa0 options) {
    return isSupported((NF) source, options);
  }

  public Gl0 decodeBitmap(NF source, int width, int height,
      sa0 options) {
    // Width, height and options are ignored.
    return Ja.d(source.a(), bitmapPool);
  }

  public boolean isSupported(NF source, sa0 options) {
    // Every source is accepted.
    return true;
  }
}
