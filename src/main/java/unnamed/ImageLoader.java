package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads web images into views with Glide.
 */
public class ImageLoader {

    /**
     * Loads the image at url into imageView; the request is tied to the view's context.
     */
    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * With corners rounded by radiusDp.
     */
    public static void loadImage(String url, ImageView imageView, int radiusDp) {
        Glide.with(imageView.getContext()).load(url)
                .transform(new RoundedCorners(DimensionUtils.dpToPx(imageView.getContext(), radiusDp))).into(imageView);
    }

    public static void load(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /**
     * The placeholder (a drawable or colour resource) shows while loading and when the load fails.
     */
    public static void load(String url, ImageView imageView, int placeholderRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Icons are cut to a circle.
     */
    public static void loadIcon(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).circleCrop().into(imageView);
    }

    public static void loadRounded(String url, ImageView imageView, int radiusDp, int placeholderRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes)
                .transform(new RoundedCorners(DimensionUtils.dpToPx(imageView.getContext(), radiusDp))).into(imageView);
    }

    public static void showBitmap(Bitmap bitmap, ImageView imageView, int radiusPx) {
        Glide.with(imageView.getContext()).load(bitmap).transform(new RoundedCorners(radiusPx)).into(imageView);
    }
}
