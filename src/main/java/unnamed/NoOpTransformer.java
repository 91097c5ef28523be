/*
 * Returns the decode result unchanged and ignores the options. getInstance always hands out the
 * one shared instance.
 */
package unnamed;

public class NoOpTransformer implements ResultTransformer {
  private static final NoOpTransformer instance = new NoOpTransformer();

  public static ResultTransformer getInstance() {
    return instance;
  }

  @Override
  public DecodeResult transform(DecodeResult decodeResult, DecodeOptions decodeOptions) {
    return decodeResult;
  }
}
