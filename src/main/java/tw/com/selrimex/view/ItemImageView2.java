/*
 * Square product image sized to the screen width and loaded with Glide, center-cropped behind a
 * placeholder. A large circular inventory badge can be centered over it. setInventory with 1
 * removes the badge; any other value adds it once and sizes it to half the screen width. Both
 * sizes come from the display metrics at the time of each call, not from the view's measured size.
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

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import tw.com.selrimex.R;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

public class ItemImageView2 extends FrameLayout {
    private ImageView imageView;
    private TextView inventoryLabel;
    private boolean hideInventory = true;

    public ItemImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        // The image is fixed at screen width by screen width in pixels, e.g. 1080x1080 on a
        // 1080-pixel-wide display, whatever the parent's size.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        addView(imageView, layoutParams);

        inventoryLabel = new TextView(getContext());
        inventoryLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        inventoryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_h1));
        inventoryLabel.setGravity(Gravity.CENTER);
        inventoryLabel.setText(R.string.item_inventory);
        inventoryLabel.setTypeface(inventoryLabel.getTypeface(), Typeface.BOLD);
        // The label starts with the h1 text size and a circular translucent background, giving a
        // round badge once it is sized square below.
        inventoryLabel.setBackgroundResource(R.drawable.icon_black_alpha_circle);
    }

    private void updateInventoryLabel() {
        if (hideInventory) {
            removeView(inventoryLabel);
            return;
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080-pixel-wide screen the badge is 540x540, centered on the 1080x1080
        // image. Integer division rounds down, so a width of 1081 also gives 540.
        int width = screenWidth / 2;
        int height = screenWidth / 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;

        // A newly added label gets these params through addView. The setLayoutParams after it also
        // resizes a label that was already attached, for instance if the screen width has changed.
        if (inventoryLabel.getParent() == null) {
            addView(inventoryLabel, layoutParams);
        }
        inventoryLabel.setLayoutParams(layoutParams);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext())
                .load(url)
                .placeholder(R.drawable.product_image_place_holder)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Overload for a bundled drawable resource; the same placeholder and center crop apply.
     */
    public void setImageUrl(@DrawableRes int resId) {
        Glide.with(getContext())
                .load(resId)
                .placeholder(R.drawable.product_image_place_holder)
                .centerCrop()
                .into(imageView);
    }

    public void setInventory(int inventory) {
        hideInventory = inventory == 1;
        updateInventoryLabel();
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Replaces the h1 size set in initViews. The dimension is read in pixels and applied as
     * pixels, so the resource's own unit is honored.
     */
    public void setTextSize(@DimenRes int dimenResId) {
        inventoryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenResId));
    }
}
