package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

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
}
