/*
 * Transforms a decoded drawable by routing on its runtime type: a bitmap-backed drawable has its
 * bitmap wrapped with the pool and sent to the bitmap transformer, while a GIF drawable goes
 * unchanged to the GIF transformer.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableTransformer implements ResourceTransformer {
    private final BitmapPool bitmapPool;
    private final ResourceTransformer bitmapTransformation;
    private final ResourceTransformer gifTransformation;

    public DrawableTransformer(BitmapPool bitmapPool, ResourceTransformer bitmapTransformation, ResourceTransformer gifTransformation) {
        this.bitmapPool = bitmapPool;
        this.bitmapTransformation = bitmapTransformation;
        this.gifTransformation = gifTransformation;
    }

    @Override
    public DecodeResult transform(DecodeResult toTransform, DecodeOptions options) {
        Drawable drawable = (Drawable) toTransform.get();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The result comes from the wrapped bitmap, not the original drawable.
            return bitmapTransformation.transform(BitmapResources.wrap(bitmap, bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifTransformation.transform(identity(toTransform), options);
        } else {
            // Any other drawable type yields null, not the input, so callers must handle a null
            // result.
            return null;
        }
    }

    private static DecodeResult identity(DecodeResult initialResource) {
        return initialResource;
    }
}
