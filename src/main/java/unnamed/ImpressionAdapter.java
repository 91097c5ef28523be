/*
 * Shows a list of ItemData in a RecyclerView and reports impressions and clicks to subclasses
 * through onItemImpression and onItemClicked. The remote config flag new_impression_switch picks
 * the impression mode. When it is true, checkImpressions runs after the first layout that has
 * items and each time scrolling stops. It reports a position once that position is at least half
 * visible, and records a key on the search adapter so the position is not reported again. When the
 * flag is false, every attach of a holder to the window reports its position.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.gui.ProductDetailActivity;

public abstract class ImpressionAdapter extends RecyclerView.Adapter {
    private static final String TAG = Logger.tag(ImpressionAdapter.class);
    private LinearLayoutManager layoutManager;
    protected FragmentActivity fragment;
    /**
     * Adapter-owned copy of the displayed items. replaceItems refills it, and every position
     * lookup indexes into it.
     */
    private ArrayList items;
    private RecyclerView recyclerView;
    protected BaseSearchAdapter searchAdapter;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Records whether attach added the listeners, so detach removes them only in that case, even
     * if the flag has changed since.
     */
    private boolean impressionListenersAdded;

    public ImpressionAdapter(BaseSearchAdapter baseSearchAdapter) {
        // Fires on every layout pass until the list has items. It then unregisters itself and runs
        // a single check, so later checks come only from the scroll listener.
        this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ImpressionAdapter.this.items.isEmpty()) {
                    return;
                }
                if (ImpressionAdapter.this.recyclerView != null) {
                    Logger.debug(ImpressionAdapter.TAG, "Remove onGlobalLayout");
                    ImpressionAdapter.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                ImpressionAdapter.this.checkImpressions();
            }
        };
        this.items = new ArrayList();
        this.searchAdapter = baseSearchAdapter;
        // Holds the activity of the search adapter's fragment as read at construction. getActivity
        // returns null if that fragment is not attached at that moment.
        this.fragment = baseSearchAdapter.fragment.getActivity();
    }

    public void replaceItems(ArrayList arrayList) {
        // Items are copied, so later changes to arrayList do not reach the adapter. Impression
        // keys are per position and are not cleared here.
        this.items.clear();
        this.items.addAll(arrayList);
        this.notifyDataSetChanged();
    }

    public void checkImpressions() {
        if (this.recyclerView == null || this.recyclerView.getLayoutManager() == null) {
            return;
        }
        // The layout manager is re-read on each check and must be a LinearLayoutManager for the
        // cast.
        this.layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        int position = this.layoutManager.findFirstVisibleItemPosition();
        int lastPosition = this.layoutManager.findLastVisibleItemPosition();
        Logger.debugFormat("[%s] First position: %s last position: %s", new Object[]{this.getClass().getSimpleName(), Integer.valueOf(position), Integer.valueOf(lastPosition)});
        // With no visible position there is nothing to check.
        if (position == RecyclerView.NO_POSITION || lastPosition == RecyclerView.NO_POSITION) {
            return;
        }
        while (position <= lastPosition) {
            // Keys combine the class simple name and the position. For example, a subclass named
            // Foo at position 3 gives interest_Foo_3, so different subclasses keep separate keys
            // on the same search adapter.
            String impressionKey = String.format("interest_%s_%s", new Object[]{this.getClass().getSimpleName(), position});
            if (this.searchAdapter.getImpressionKeys().contains(impressionKey)) {
                Logger.debugFormat("[%s] Skip impression position: %s", new Object[]{this.getClass().getSimpleName(), Integer.valueOf(position)});
            } else {
                View view = this.layoutManager.findViewByPosition(position);
                // counts as an impression once at least half of the view is visible
                if (view != null && DimensionUtils.getVisiblePercent(view, this.recyclerView) >= 50.0) {
                    // Adding the key is what keeps this position from being reported again by
                    // later checks.
                    this.searchAdapter.getImpressionKeys().add(impressionKey);
                    Logger.debugFormat("[%s] Impression position: %s", new Object[]{this.getClass().getSimpleName(), Integer.valueOf(position)});
                    this.onItemImpression(position, (ItemData) this.items.get(position));
                }
            }
            ++position;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.isEmpty() ? 0 : this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The flag is read once per attach, and listeners are added only in the new mode.
        if (RemoteConfigManager.getInstance().getBoolean("new_impression_switch")) {
            this.impressionListenersAdded = true;
            this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                    super.onScrollStateChanged(recyclerView, scrollState);
                    // Partial positions during a fling are not counted.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        ImpressionAdapter.this.checkImpressions();
                    }
                }
            });
        }
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast to ItemHolder holds. Binding stores
     * the item that the click listeners act on.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).bind((ItemData) this.items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        return new ItemHolder(InterestItemBinding.inflate(LayoutInflater.from(context), viewGroup, false));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The listeners are removed whenever they were added on attach.
        if (this.impressionListenersAdded) {
            this.impressionListenersAdded = false;
            this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            // clearOnScrollListeners removes every scroll listener on this RecyclerView, not only
            // the one added on attach.
            this.recyclerView.clearOnScrollListeners();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In the old mode an impression is reported on every attach, so an item scrolled out and
        // back in is reported again.
        if (!RemoteConfigManager.getInstance().getBoolean("new_impression_switch")) {
            this.onItemImpression(holder.getBindingAdapterPosition(), (ItemData) this.items.get(holder.getBindingAdapterPosition()));
        }
    }

    protected abstract void onItemImpression(int position, ItemData interestItem);

    protected abstract void onItemClicked(int position, ItemData interestItem);

    private class ItemHolder extends RecyclerView.ViewHolder {
        private InterestItemBinding binding;
        private ItemData item;

        public ItemHolder(InterestItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Listeners are set once per holder and read the item field, so they act on whatever
            // bind last stored.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemHolder.this.openItem(ItemHolder.this.item, view.getContext());
                }
            });
            this.binding.buttonCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DimensionUtils.isActionAllowed(view.getContext())) {
                        // With the price-track feature on, a collected and tracked item has its
                        // price alert toggled before the favourite toggle, which runs in every
                        // allowed case.
                        if (FeatureFlags.isPriceTrackEnabled() && ItemHolder.this.item.isCollection() && ItemHolder.this.item.isTrack) {
                            BaseSearchAdapter.togglePriceAlert(view.getContext(), ItemHolder.this.item);
                        }
                        BaseSearchAdapter.toggleFavorite(view.getContext(), ItemHolder.this.binding.buttonCollect, ItemHolder.this.item, true, "search result", searchAdapter.getRecommendItemName());
                    }
                }
            });
        }

        private void openItem(ItemData interestItem, Context context) {
            // History and the item's analytics are logged before branching, for every item type.
            BaseSearchAdapter.saveHistory(context, interestItem, searchAdapter.analyticsSource);
            // The search adapter's action overrides the item's analytics action only when both are
            // present.
            if (interestItem.analytics != null && searchAdapter.action != null) {
                interestItem.analytics.action = searchAdapter.action;
            }
            Analytics.getInstance().logAnalytics(interestItem.analytics);
            // Products open ProductDetailActivity for a result and skip onItemClicked. Bids call
            // onItemClicked and then open the URL in a custom tab.
            if (interestItem.isProduct()) {
                Analytics.getInstance().logEvent("product", "click", interestItem.title);
                Intent intent = new Intent(fragment, ProductDetailActivity.class);
                intent.putExtras(ProductDetailArgs.create(interestItem, this.getBindingAdapterPosition()));
                fragment.startActivityForResult(intent, 2002);
            } else if (interestItem.isBid()) {
                Analytics.getInstance().logEvent("bid", "click", interestItem.store);
                onItemClicked(this.getBindingAdapterPosition(), interestItem);
                IntentLauncher.openInCustomTab(fragment, interestItem.getUrl());
            } else if (this.item.isRebatePoint() && NetworkUtils.isConnected(fragment)) {
                (RebateDialog.newInstance(interestItem.getUrl(), interestItem.rebatePoint)).show(fragment.getSupportFragmentManager(), RebateDialog.TAG);
            } else {
                // Rebate-point items also reach this branch when offline, so they open their URL
                // like a store item instead of showing the dialog.
                ScreenTracker.logStore(interestItem.store);
                onItemClicked(this.getBindingAdapterPosition(), interestItem);
                IntentLauncher.openInCustomTab(context, interestItem.getUrl());
            }
        }

        public void bind(ItemData itemData) {
            this.item = itemData;
            this.binding.buttonCollect.setSelected(this.item.isCollection());
            this.binding.textTitle.setText(this.item.title);
            this.binding.textStore.setText(this.item.getStoreInfo(fragment, true));
            this.binding.textPrice.setText(this.item.getSpannableStringPrice(fragment));
            this.binding.imageProduct.setImageUrl(this.item.image);
            this.binding.imageProduct.setCarousel(true);
            this.binding.imageProduct.setInventory(this.item.inventory);
            // The icon is set or cleared explicitly because holders are recycled. Without the else
            // branch, a reused holder would keep the icon from an earlier rebate-point item.
            if (this.item.isRebatePoint()) {
                this.binding.textStore.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.itemView.getContext(), 2131231163), null, null, null);
            } else {
                this.binding.textStore.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        null);
            }
        }
    }

}
