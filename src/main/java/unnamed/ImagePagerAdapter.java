/*
 * Shows the item's image URLs in a pager, one full-size, centre-cropped ImageView per page, built
 * in code without a layout file. setItem copies the URLs and keeps the item so a click can pass it
 * to the lightbox. A click opens LightboxDialog at the tapped page through the hosting activity's
 * fragment manager.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.data.shop.ItemPageData;

/**
 * The square image pager of the item and compare pages. Tapping an image opens the lightbox at
 * that image; the lightbox reports the image it closed on under its TAG.
 */
public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ImageHolder> {
    /**
     * Kept only for the click handler; it stays null until setItem, and clicks are ignored until
     * then.
     */
    private ItemPageData item;
    private final ArrayList<String> images = new ArrayList<>();

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public void setItem(ItemPageData item) {
        this.item = item;
        images.clear();
        // The item itself must be non-null because its images are read; a null image list gives an
        // empty pager.
        if (item.images != null) {
            images.addAll(item.images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Each page fills the pager, and centre-crop fills it without distortion by trimming the
        // longer side.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final ImageHolder holder = new ImageHolder(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                // The dialog needs a FragmentActivity to reach its fragment manager; from any
                // other context the tap is ignored.
                if (item == null || position == RecyclerView.NO_POSITION
                        || !(v.getContext() instanceof FragmentActivity)) {
                    return;
                }
                LightboxDialog dialog = LightboxDialog.newInstance();
                // The position matches the lightbox's index, because the images were copied from
                // item.images in the same order.
                dialog.setItemPage(item, position);
                dialog.show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), LightboxDialog.TAG);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ImageLoader.load(images.get(position), holder.imageView);
    }
}
