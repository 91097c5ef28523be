/*
 * Declares a bitmap pool: fetch by size and config, store, evict the last entry, report a bitmap's
 * size, and build string keys.
 */
package unnamed;

import android.graphics.Bitmap;

interface BitmapPool2 {
    public Bitmap get(int width, int height, Bitmap.Config config);
    public Bitmap removeLast();
    public String keyForBitmap(Bitmap bitmap);
    public String keyForSize(int width, int height, Bitmap.Config config);
    public int getSize(Bitmap bitmap);
    public void put(Bitmap bitmap);
}
