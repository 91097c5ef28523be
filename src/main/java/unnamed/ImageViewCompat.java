/*
 * Reads and writes an ImageView's tint list and tint mode. Each public static method passes its
 * arguments unchanged to the matching method of the nested Api21Impl, which calls the ImageView
 * method of the same name.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Helper for accessing the image tint of an {@link ImageView}.
 */
public abstract class ImageViewCompat {
    /**
     * Holds the direct ImageView tint calls; the outer class never branches around it, so all four
     * accessors go through here.
     */
    abstract static class Api21Impl {

        static ColorStateList getImageTintList(ImageView imageView) {
            return imageView.getImageTintList();
        }

        static PorterDuff.Mode getImageTintMode(ImageView imageView) {
            return imageView.getImageTintMode();
        }

        static void setImageTintList(ImageView imageView, ColorStateList tint) {
            imageView.setImageTintList(tint);
        }

        static void setImageTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
            imageView.setImageTintMode(tintMode);
        }
    }

    public static ColorStateList getImageTintList(ImageView view) {
        return Api21Impl.getImageTintList(view);
    }

    public static PorterDuff.Mode getImageTintMode(ImageView view) {
        return Api21Impl.getImageTintMode(view);
    }

    public static void setImageTintList(ImageView view, ColorStateList tintList) {
        Api21Impl.setImageTintList(view, tintList);
    }

    public static void setImageTintMode(ImageView view, PorterDuff.Mode tintMode) {
        Api21Impl.setImageTintMode(view, tintMode);
    }
}
