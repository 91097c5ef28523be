/*
 * Binds one search result to an ItemListBinding row and wires its clicks to the adapter and
 * CollectActions. The constructor runs once per holder and installs every listener. bind runs for
 * each item shown, stores it in item and rewrites each view whose content varies, so a recycled
 * row keeps nothing from its previous item. The compare button opens a CollectActions sheet whose
 * callbacks come back through compareListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import tw.com.selrimex.R;
import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.ItemsAttributeData;

/**
 * The search result item row in list mode (view type 1): the list form of SearchItemViewHolder's
 * grid cell, with the same clicks. The listeners read item when clicked.
 */
public class ItemListViewHolder extends BaseViewHolder {
    private final Context context;
    private final ItemListBinding binding;

    /**
     * Field initializers run before the constructor body, but context and binding are read only
     * when a callback fires, after the constructor has set them.
     */
    private final CollectActions.CompareListener compareListener = new CollectActions.CompareListener() {
        @Override
        public void onComparePageClick() {
            Analytics.getInstance().logEvent("compare_page", "click", "srp");
            CollectActions.openComparePage(context, "srp", item);
        }

        @Override
        public void onCompareStatusClick(CompareStatusData compareStatusData) {
            CollectActions.showCompareStatus(context, item, adapter.getTabName());
        }

        @Override
        public void onCollectClick() {
            // Clicks the collect button itself, so the sheet's collect action goes through the
            // same online check and price-alert step as a direct tap.
            binding.collectButton.performClick();
        }

        @Override
        public void onTrackClick() {
            CollectActions.toggleTrack(context, item, binding.collectButton, adapter.getTabName());
        }
    };

    public ItemListViewHolder(ItemListBinding itemBinding, BaseSearchAdapter adapter) {
        // The FrameLayout root and the contentView LinearLayout are handed to the base class as
        // separate views.
        super(itemBinding.getRoot(), itemBinding.contentView, null);
        setIconView(itemBinding.iconView);
        setTagView(itemBinding.tagView);
        this.binding = itemBinding;
        this.context = itemView.getContext();
        this.adapter = adapter;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemListViewHolder.this.adapter.handleStoreClick(v.getContext(), item);
            }
        });
        binding.compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the row to be inflated with a FragmentActivity context, or the
                // click throws ClassCastException.
                CollectActions.newInstance(item)
                        .setCompareListener(compareListener)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), CollectActions.TAG);
            }
        });
        binding.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline tap returns here before any price alert or favorite change.
                if (!DimensionUtils.isOnline(v.getContext())) {
                    return;
                }
                // A tracked item loses its price alert before it is uncollected.
                if (FeatureFlags.isTrackEnabled() && item.isCollection() && item.isTrack) {
                    BaseSearchAdapter.togglePriceAlert(v.getContext(), item);
                }
                BaseSearchAdapter.toggleFavorite(v.getContext(), binding.collectButton, item, true,
                        "search result", ItemListViewHolder.this.adapter.getTabName());
            }
        });
    }

    public void bind(ItemData data) {
        item = data;
        binding.titleView.setText(data.title);
        binding.collectButton.setSelected(data.isCollection());
        binding.productImage.setImageUrl(data.image);
        binding.productImage.setInventory(data.inventory);
        // TextUtils.isEmpty treats null and "" alike and hides the label; otherwise activityText
        // "sale" is shown as " (sale)", and Color.parseColor throws IllegalArgumentException for
        // an activityTextColor it cannot parse.
        if (TextUtils.isEmpty(data.activityText)) {
            binding.activityView.setVisibility(View.GONE);
        } else {
            binding.activityView.setVisibility(View.VISIBLE);
            binding.activityView.setTextColor(Color.parseColor(data.activityTextColor));
            binding.activityView.setText(String.format(" (%s)", data.activityText));
        }
        binding.storeView.setText(data.getStoreInfo(context, false));
        binding.priceView.setText(data.getSpannableStringPrice(context));
        // The null branch clears the left drawable, so a recycled row does not keep the rebate
        // icon from an earlier item.
        binding.storeView.setCompoundDrawablesWithIntrinsicBounds(data.isRebatePoint()
                ? ContextCompat.getDrawable(context, R.drawable.icon_tripos_rebate_24dp) : null, null, null, null);

        // A campaign item always shows the promotion tag, even when itemAttribute has entries; of
        // the attributes, only the first is ever shown.
        if (data.isCampaign()) {
            binding.tagView.setVisibility(View.VISIBLE);
            binding.tagView.setTextColor(ContextCompat.getColor(context, R.color.item_campaign_text));
            binding.tagView.setText(R.string.item_promotion_title);
            binding.tagView.setBackgroundColor(ContextCompat.getColor(context, R.color.item_campaign_bg));
        } else if (data.itemAttribute != null && !data.itemAttribute.isEmpty()) {
            ItemsAttributeData attribute = data.itemAttribute.get(0);
            binding.tagView.setVisibility(View.VISIBLE);
            binding.tagView.setText(attribute.text);
            // Color.parseColor throws IllegalArgumentException if textColor or textBackgroundColor
            // is not a color string it accepts.
            binding.tagView.setTextColor(Color.parseColor(attribute.textColor));
            binding.tagView.setBackgroundColor(Color.parseColor(attribute.textBackgroundColor));
        } else {
            // Hiding here keeps a recycled row from showing the tag of an earlier item.
            binding.tagView.setVisibility(View.GONE);
        }
    }
}
