/*
 * Encodes a bitmap resource into a byte array using a fixed format and quality, which default to
 * JPEG at 100. It calls a() on the source resource after compressing, then wraps the bytes in a
 * gc.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor implements Ql0 {
  private final Bitmap.CompressFormat format;

  private final int quality;

  public BitmapCompressor() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapCompressor(Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Override
  public Gl0 a(Gl0 resource, sa0 options) {
    Bitmap src = (Bitmap) resource.get();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    src.compress(format, quality, os);
    resource.a();
    return new gc(os.toByteArray());
  }
}
