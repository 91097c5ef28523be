/*
 * Binds an ItemData search result to a grid cell and routes its clicks. A tap on the whole cell
 * goes to the adapter's handleBidClick. The more button opens a CollectActions sheet wired to
 * compareListener, and the collection button toggles the favourite after a login check. item and
 * adapter are inherited fields set in bind and the constructor, and the listeners read them at
 * click time.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.adapter.search.SearchAllListGridAdapter;
import tw.com.selrimex.adapter.search.SearchBidListGridAdapter;
import tw.com.selrimex.adapter.search.SearchFeebeeListGridAdapter;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.data.ItemData;

public class SearchResultViewHolder extends BaseViewHolder {
    private ItemBidGridBinding binding;
    private Context context;
    /**
     * Built once per holder and given to each sheet it opens; its calls use whichever item is
     * bound at that moment.
     */
    private CollectActions.CompareListener compareListener = new CollectActions.CompareListener() {
        @Override
        public void onComparePageClick() {
            Analytics.getInstance().logEvent("compare_page", "click", "srp");
            CollectActions.openComparePage(context, "srp", item);
        }

        @Override
        public void onCompareStatusClick(CompareStatusData compareStatusData) {
            // The tab name depends on the adapter's concrete type; an adapter of none of the three
            // types passes null.
            String tabName = null;
            if (adapter instanceof SearchFeebeeListGridAdapter) {
                tabName = "SRP_tab";
            } else if (adapter instanceof SearchBidListGridAdapter) {
                tabName = "SRP_bid_tab";
            } else if (adapter instanceof SearchAllListGridAdapter) {
                tabName = "SRP_all_tab";
            }
            CollectActions.showCompareStatus(context, item, tabName);
        }

        @Override
        public void onCollectClick() {
            // Reuses the collection button's click path, so the login check and the toggles run
            // exactly as for a direct tap.
            binding.imageButtonGridCollection.performClick();
        }

        @Override
        public void onTrackClick() {
            CollectActions.toggleTrack(context, item, binding.imageButtonGridCollection, adapter.getTabName());
        }
    };

    public SearchResultViewHolder(ItemBidGridBinding itemBidGridBinding, BaseSearchAdapter adapter) {
        super(itemBidGridBinding.getRoot(), itemBidGridBinding.imageViewGridCompareCount, null);
        this.binding = itemBidGridBinding;
        this.context = this.itemView.getContext();
        this.adapter = adapter;

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultViewHolder.this.adapter.handleBidClick(v.getContext(), item);
            }
        });

        this.binding.imageViewGridMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the item view's context to be a FragmentActivity; any other context
                // fails at this cast.
                FragmentActivity activity = (FragmentActivity) context;

                CollectActions.newInstance(item)
                        .setCompareListener(compareListener)
                        .show(activity.getSupportFragmentManager(), CollectActions.TAG);
            }
        });

        this.binding.imageButtonGridCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the user is not logged in, handling stops here and neither the price alert
                // nor the favourite changes.
                if (!DimensionUtils.checkLogin(v.getContext())) {
                    return;
                }

                // The price alert toggles only when tracking is enabled and the item is both
                // collected and tracked, and it runs before toggleFavorite.
                if (FeatureFlags.isTrackEnabled()) {
                    if(item.isCollection() && item.isTrack ){
                        BaseSearchAdapter.togglePriceAlert(v.getContext(), item);
                    }
                }

                BaseSearchAdapter.toggleFavorite(v.getContext(),
                        binding.imageButtonGridCollection,
                        item,
                        true,
                        "search result",
                        SearchResultViewHolder.this.adapter.getTabName());

            }
        });
    }

    public void bind(ItemData recentItem) {
        // item is set first because the click listeners read it; the collection button's selected
        // state mirrors isCollection.
        this.item = recentItem;


        binding.textViewTitle.setText(recentItem.title);
        binding.textViewPrice.setText(this.item.getSpannableStringPrice(this.context));
        binding.imageButtonGridCollection.setSelected(this.item.isCollection());
        binding.textViewInfo.setText(this.item.store);
        binding.itemImageViewBid.setImageUrl(this.item.image);
        binding.itemImageViewBid.setInventory(this.item.inventory);
    }
}
