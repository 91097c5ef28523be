/*
 * Decodes images behind a Uri in stages. decodeBounds reads only the size, and decodeScaled picks
 * a power-of-two sample size from it. It then decodes, applies the EXIF rotation from getRotation,
 * and scales once more if the sampled bitmap is still too large. Each step opens the Uri's stream
 * again, since a decode consumes it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images from content or file Uris. A Uri that can't be read gives null (or rotation 0).
 */
public class BitmapUtils {

    /**
     * The clockwise rotation in degrees the image's EXIF orientation asks for.
     */
    public static int getRotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return 0;
            return new ExifInterface(in).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Only the image's size, in outWidth and outHeight.
     */
    public static BitmapFactory.Options decodeBounds(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
        // A stream that is not a decodable image leaves no positive size, so it gives null just
        // like an unreadable Uri.
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }

    public static Bitmap decodeBitmap(Context context, Uri uri) {
        return decode(context, uri, 1);
    }

    /**
     * Rotates by rotation degrees, then scales so the longer side is maxSide.
     */
    public static Bitmap rotateAndScale(Bitmap bitmap, int rotation, int maxSide) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // EXIF rotations are multiples of 90 degrees, which swap width and height but keep the
        // longer side, so measuring before the rotation gives the same scale.
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes upright (EXIF orientation applied), no larger than maxSide on the longer side.
     */
    public static Bitmap decodeScaled(Context context, Uri uri, float maxSide) {
        BitmapFactory.Options bounds = decodeBounds(context, uri);
        if (bounds == null) return null;
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longer / (sampleSize * 2) >= maxSide) sampleSize *= 2;
        Bitmap bitmap = decode(context, uri, sampleSize);
        if (bitmap == null) return null;
        int rotation = getRotation(context, uri);
        // A bitmap still above maxSide is rotated and scaled down in one createBitmap. Otherwise
        // only the rotation is applied, and rotation 0 returns the decode as is.
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSide) {
            return rotateAndScale(bitmap, rotation, (int) maxSide);
        }
        if (rotation == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap decode(Context context, Uri uri, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of n keeps every nth pixel in each direction, so 2 halves the width and
        // height and 1 decodes at full size.
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
