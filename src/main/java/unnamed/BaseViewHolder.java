package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.data.ItemData;

/**
 * Base of the search result item rows (also called ItemViewHolder). It shows the row item's compare
 * status: loadImage asks for it once per item through the adapter's ImageRequestController, and
 * refresh shows what the item has. The compare badge is the icon view; a row that sets none and
 * passes an image as its content view uses that image. The badge's level is the number of shops,
 * capped at 10. The tag view shows the model spec when the item has no attribute of its own, and
 * the content, second and image views are activated while the item is found in other shops.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected ItemData item;
    protected BaseSearchAdapter adapter;
    private final View contentView;
    private final View secondView;
    private ImageView iconView;
    private TextView tagView;
    private View imageView;

    public BaseViewHolder(View itemView, View contentView, View secondView) {
        super(itemView);
        this.contentView = contentView;
        this.secondView = secondView;
        if (contentView instanceof ImageView) {
            this.iconView = (ImageView) contentView;
        }
    }

    public void setIconView(View iconView) {
        this.iconView = (ImageView) iconView;
    }

    public void setTagView(View tagView) {
        this.tagView = (TextView) tagView;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    /**
     * Shows the bound item's compare status; an item without one hides the badge.
     */
    public void refresh() {
        CompareStatusData status = item.compareStatusData;
        boolean found = status != null && status.isFound;
        if (iconView != null) {
            iconView.setVisibility(found ? View.VISIBLE : View.GONE);
            // 12 shops show as level 10, 7 as 7.
            iconView.setImageLevel(found ? Math.min(status.number, 10) : 0);
        }
        if (contentView != null) {
            contentView.setActivated(found);
        }
        if (secondView != null) {
            secondView.setActivated(found);
        }
        if (imageView != null) {
            imageView.setActivated(found);
        }
        // The item's own attribute or campaign tag, set by bind, wins over the spec.
        if (tagView != null && status != null && status.modelsSpecAttribute != null && !item.isCampaign()
                && (item.itemAttribute == null || item.itemAttribute.isEmpty())) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(status.modelsSpecAttribute.text);
            tagView.setTextColor(Color.parseColor(status.modelsSpecAttribute.textColor));
            tagView.setBackgroundColor(Color.parseColor(status.modelsSpecAttribute.textBackgroundColor));
        }
    }

    /**
     * Asks for the bound item's compare status unless it was asked for already; products and
     * campaigns have none. The answer refreshes this row if it still shows the same position.
     */
    public void loadImage(ImageRequestController controller, String token) {
        if (controller == null || item.isFetchCompare() || item.isProduct() || item.isCampaign()) {
            return;
        }
        final int position = getBindingAdapterPosition();
        controller.load(item, token, new ImageRequestController.Listener() {
            @Override
            public void onLoaded() {
                if (getBindingAdapterPosition() == position) {
                    refresh();
                }
            }
        });
    }
}
