/*
 * Scales bitmaps to fit the requested size through BitmapScaler.fitCenter and writes the bytes of
 * a fixed identifier string into cache-key digests. Because the class holds no state, all
 * instances are equal and share one constant hash code.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class FitCenterTransformation extends BaseBitmapTransformation {
  private static final byte[] ID_BYTES =
      "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Digestible.UTF_8);

  @Override
  public void b(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

  @Override
  protected Bitmap transform(
      BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return BitmapScaler.fitCenter(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FitCenterTransformation;
  }

  @Override
  public int hashCode() {
    return 1572326941;
  }
}
