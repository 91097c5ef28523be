/*
 * Recycler adapter that shows one image per item, from its own copy of a list of image strings.
 * setImages replaces the whole list and refreshes every item. onCreateViewHolder builds a bare
 * ImageView that fills its parent and forwards taps to whatever listener is current.
 * onBindViewHolder hands the item's string and view to ImageLoader.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The lightbox's pages: one full-size image each. A tap on any image goes to the click listener.
 */
public class ZoomImageAdapter extends RecyclerView.Adapter<ZoomImageAdapter.ImageHolder> {
    /**
     * Filled by copying, so later changes to the caller's list don't reach the adapter until
     * setImages is called again.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private View.OnClickListener onItemClickListener;

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    /**
     * A null list shows no page.
     */
    public void setImages(ArrayList<String> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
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
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The listener field is read at click time, so a listener set after the holders exist
        // still gets taps. While none is set, taps do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // position indexes the copied list directly, which stays in range because getItemCount
        // reports that list's size.
        ImageLoader.load(images.get(position), holder.imageView);
    }
}
