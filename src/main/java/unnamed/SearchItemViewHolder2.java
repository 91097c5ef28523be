/*
 * Shows one search-result row and handles its clicks. The constructor attaches the listeners once,
 * and bind() later stores the ItemData in the inherited item field and fills the views. Every
 * listener reads item and adapter at click time, so a recycled row acts on whatever item it was
 * last bound to. The compare button opens a CollectActions sheet whose callbacks come back through
 * compareListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.adapter.search.SearchAllListGridAdapter;
import tw.com.selrimex.adapter.search.SearchBidListGridAdapter;
import tw.com.selrimex.adapter.search.SearchFeebeeListGridAdapter;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.PayTypeInfo;
import tw.com.selrimex.data.shop.ItemPageData;

public class SearchItemViewHolder2 extends BaseViewHolder {

    private SearchItemBinding binding;
    private Context context;

    /**
     * Callbacks from the CollectActions sheet. They log analytics and open the compare page, show
     * compare status, toggle tracking, or reuse the row's collect-button logic.
     */
    private CollectActions.CompareListener compareListener = new CollectActions.CompareListener() {

        @Override
        public void onComparePageClick() {
            Analytics.getInstance().logEvent("compare_page", "click", "srp");
            CollectActions.openComparePage(context, "srp", item);
        }

        @Override
        public void onCompareStatusClick(CompareStatusData compareStatusData) {
            // The source tag follows the adapter's concrete type; any other adapter leaves it
            // null, and null is passed on unchanged.
            String source = null;

            if (adapter instanceof SearchFeebeeListGridAdapter) {
                source = "SRP_tab";
            } else if (adapter instanceof SearchBidListGridAdapter) {
                source = "SRP_bid_tab";
            } else if (adapter instanceof SearchAllListGridAdapter) {
                source = "SRP_all_tab";
            }

            CollectActions.showCompareStatus(context, item, source);
        }

        @Override
        public void onCollectClick() {
            // A programmatic click runs the button's own listener, so the readiness check and
            // price-alert handling there also apply.
            binding.buttonCollect.performClick();
        }

        @Override
        public void onTrackClick() {
            CollectActions.toggleTrack(context, item, binding.buttonCollect, adapter.getTabName());
        }
    };

    public SearchItemViewHolder2(SearchItemBinding binding, BaseSearchAdapter adapter) {
        super(binding.getRoot(), binding.primaryView, binding.secondaryView);
        setImageView(binding.layoutImage);
        this.binding = binding;
        // This context is later cast to FragmentActivity to show the sheet, so the row must be
        // hosted in a FragmentActivity.
        this.context = itemView.getContext();
        // The listeners below read adapter at click time; it is set once here.
        this.adapter = adapter;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.handleBidClick(v.getContext(), item);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without compare images there is nothing to preview, and returning false leaves
                // the long press unconsumed. Otherwise the images open in a lightbox at the first
                // image with the indicator hidden, and the press is consumed.
                if (item.compareStatusData == null
                        || item.compareStatusData.images == null
                        || item.compareStatusData.images.isEmpty()) {
                    return false;
                }

                ItemPageData data = new ItemPageData();
                data.title = item.title;
                data.store = item.store;
                data.images = item.compareStatusData.images;

                FragmentActivity context = (FragmentActivity) v.getContext();
                LightboxDialog dialog = LightboxDialog.newInstance();
                dialog.setItemPage(data, 0);
                dialog.setShowIndicator(false);
                dialog.show(context.getSupportFragmentManager(), LightboxDialog.TAG);
                return true;
            }
        });

        binding.buttonCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = (FragmentActivity) context;
                CollectActions.newInstance(item)
                        .setCompareListener(compareListener)
                        .show(activity.getSupportFragmentManager(), CollectActions.TAG);
            }
        });

        binding.buttonCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until DimensionUtils.isReady reports true for this context.
                if (!DimensionUtils.isReady(v.getContext())) {
                    return;
                }

                // The price alert is toggled only when tracking is enabled and the item is both
                // collected and tracked, and always before the favorite toggle runs.
                if (FeatureFlags.isTrackEnabled()
                        && item.isCollection()
                        && item.isTrack) {
                    BaseSearchAdapter.togglePriceAlert(v.getContext(), item);
                }

                BaseSearchAdapter.toggleFavorite(v.getContext(), binding.buttonCollect, item, true,
                        "search result", adapter.getTabName());
            }
        });

        binding.layoutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image taps do nothing for items without compare data.
                if (item.compareStatusData == null) {
                    return;
                }

                Analytics.getInstance().logEvent("compare_page", "click", "srp_image");
                CollectActions.openComparePage(context, "srp_image", item);
            }
        });
    }

    public void bind(ItemData data) {
        item = data;
        // Pay-type icons are reset first, so a recycled row does not keep the previous item's
        // icons before the new ones are set at the end.
        PayTypeInfo.resetPayTypeIcon(binding.layoutPayType);
        binding.textTitle.setText(item.title);
        binding.textPrice.setText(item.getSpannableStringPrice(context));
        binding.buttonCollect.setSelected(item.isCollection());
        // Empty or null text hides the label. Otherwise the color string goes through
        // Color.parseColor, which throws on an unparsable value, and the text "Sale" shows as "
        // (Sale)".
        if (TextUtils.isEmpty(item.activityText)) {
            binding.textActivity.setVisibility(View.GONE);
        } else {
            binding.textActivity.setVisibility(View.VISIBLE);
            binding.textActivity.setTextColor(Color.parseColor(item.activityTextColor));
            binding.textActivity.setText(String.format(" (%s)", item.activityText));
        }
        String price = item.getShipPrice(context);
        // A null shipping price hides the field.
        if (price == null) {
            binding.textShipPrice.setVisibility(View.GONE);
        } else {
            binding.textShipPrice.setVisibility(View.VISIBLE);
            binding.textShipPrice.setText(price);
        }
        binding.textStore.setText(item.getStoreInfo(context, false));
        binding.imageItem.setImageUrl(item.image);
        binding.imageItem.setInventory(item.inventory);
        PayTypeInfo.initPayTypeIcon(item.payType, binding.layoutPayType);
    }
}
