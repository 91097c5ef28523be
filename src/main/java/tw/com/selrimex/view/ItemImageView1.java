/*
 * Product image tile that layers an inventory label over a full-size ImageView loaded through
 * ImageLoader. The label is built once but joins the frame only when setInventory gets a value
 * other than 1; a value of 1 removes it. Its style depends on the carousel flag as it stands when
 * setInventory runs: a rounded 60dp badge raised 8dp from the bottom, or a full-width translucent
 * strip. Both are 25dp tall and bottom-centered.
 */
package tw.com.selrimex.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.selrimex.R;

import androidx.core.content.ContextCompat;
import unnamed.DimensionUtils;
import unnamed.ImageLoader;

public class ItemImageView1 extends FrameLayout {
    private ImageView imageView;
    private TextView inventoryLabel;
    /**
     * Starts true, and the label is not added in initViews, so a fresh tile shows no label until
     * setInventory says otherwise.
     */
    private boolean hideInventory = true;
    private boolean carousel = false;

    public ItemImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, layoutParams);

        // The label is configured here but not added; updateInventoryLabel adds it on demand.
        inventoryLabel = new TextView(getContext());
        inventoryLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        inventoryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_h5));
        inventoryLabel.setGravity(Gravity.CENTER);
        inventoryLabel.setText(R.string.item_inventory);
        inventoryLabel.setTypeface(inventoryLabel.getTypeface(), Typeface.BOLD);
    }

    private void updateInventoryLabel() {
        int backgroundColor;
        int layoutWidth;
        int margin = 0;

        if (hideInventory) {
            removeView(inventoryLabel);
            return;
        }

        // The parent check keeps repeated calls from adding the label twice, which would throw
        // because a view can have only one parent.
        if (inventoryLabel.getParent() == null) {
            addView(inventoryLabel);
        }

        // Carousel mode uses a fixed 60dp width with an 8dp bottom margin. Otherwise the margin
        // stays 0 and the strip spans the full width.
        if (carousel) {
            backgroundColor = R.drawable.bg_alpha_back_corner;
            layoutWidth = DimensionUtils.dpToPx(getContext(), 60);
            margin = DimensionUtils.dpToPx(getContext(), 8);
        } else {
            backgroundColor = R.color.black_alpha;
            layoutWidth = LayoutParams.MATCH_PARENT;
        }
        // backgroundColor holds either a drawable or a color resource id, and
        // setBackgroundResource accepts both.
        inventoryLabel.setBackgroundResource(backgroundColor);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, DimensionUtils.dpToPx(getContext(), 25));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, 0, margin);
        inventoryLabel.setLayoutParams(layoutParams);
    }

    public void setImageUrl(String url) {
        ImageLoader.loadImage(url, imageView);
    }

    public void setInventory(int inventory) {
        hideInventory = inventory == 1;
        updateInventoryLabel();
    }

    public void setCarousel(boolean carousel) {
        // Only stored here; it takes effect at the next setInventory call, so it must be set
        // before that call.
        this.carousel = carousel;
    }
}
