/*
 * Feeds a RecyclerView with rows that put a navigation header at position 0 ahead of the shopping
 * items, maps each item to a view type and holder, and reports analytics impressions for grid,
 * outbound-grid and video rows. Items live in one list read from position 1 on, so every lookup
 * subtracts one. Attaching wires a shared view pool, a global-layout listener that runs the first
 * impression pass once items exist, and a scroll listener that reruns it whenever scrolling stops.
 * A key set keeps each position reported once until clearItems resets it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import tw.com.selrimex.data.shop.BaseShoppingData;
import tw.com.selrimex.data.shop.CarouselBannerData;
import tw.com.selrimex.data.shop.CarouselRankData;
import tw.com.selrimex.data.shop.GridItemData;
import tw.com.selrimex.data.shop.GridOutboundData;
import tw.com.selrimex.data.shop.PlusGroupPostData;
import tw.com.selrimex.data.shop.VideoData;
import tw.com.selrimex.gui.MainActivity;

public class ShoppingFeedAdapter extends RecyclerView.Adapter {

    private static final String TAG = Logger.tagFor(ShoppingFeedAdapter.class);

    private MainActivity activity;

    private RecyclerView recyclerView;
    /**
     * The same pool is set on the outer list and passed to the rank-carousel and plus-group
     * holders, so they all draw views from one pool.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Main-thread handler shared by every carousel-banner holder; removing its callbacks drops
     * work posted by all of them, not just one.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds BaseShoppingData; adapter position p maps to index p - 1 because position 0 is the
     * header.
     */
    private ArrayList items = new ArrayList();
    private LinearLayoutManager layoutManager;
    /**
     * Keys of positions already reported, so a row scrolled away and back is not reported again
     * until clearItems empties the set.
     */
    private HashSet impressionKeys = new HashSet();
    private View.OnClickListener clickListener;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // With no items the listener stays registered and runs again on the next layout
            // instead of doing an empty pass.
            if (items.isEmpty()) {
                return;
            }

            if (recyclerView != null) {
                Logger.info(TAG, "Remove onGlobalLayout");
                // Removing itself makes this a one-shot first pass; later passes come only from
                // the scroll listener reaching idle.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            trackImpressions();
        }
    };

    public ShoppingFeedAdapter(MainActivity activity) {
        this.activity = activity;
    }

    // Reports each visible campaign row (at least half shown) once per position.
    private void trackImpressions() {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Either position is missing when no row is laid out, for example before the first layout.
        if (firstVisibleItem == RecyclerView.NO_POSITION || lastVisibleItem == RecyclerView.NO_POSITION) {
            return;
        }

        // The range includes the header at 0, whose type 1 matches no case; types 0, 2, 5 and 7
        // are skipped the same way.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            int type = getItemViewType(i);

            switch (type) {
                case 4:
                    // The key holds the runtime class name and the position, e.g.
                    // campaign_ShoppingFeedAdapter_5, so it tracks positions rather than item
                    // identity.
                    String key = String.format("campaign_%s_%s", getClass().getSimpleName(), i);

                    // A continue inside the switch moves the for loop on to the next position.
                    if (impressionKeys.contains(key)) {
                        Logger.debug("[%s] Skip impression position: %s", getClass().getSimpleName(), i);
                        continue;
                    }

                    // A position in the visible range can still lack a holder while layout is
                    // pending; no key is added, so it is retried on a later pass.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder == null) {
                        continue;
                    }

                    double visiblePercent = DimensionUtils.getVisiblePercent(holder.itemView, recyclerView);
                    // Written as a negation so a NaN percentage is skipped too; a row exactly half
                    // shown counts.
                    if (!(visiblePercent >= 50)) {
                        continue;
                    }

                    // The key is recorded only after the holder and visibility checks pass, so
                    // rows failing them stay eligible for later passes.
                    impressionKeys.add(key);

                    Logger.debug("[%s] Impression position: %s", getClass().getSimpleName(), i);
                    // Type 4 means the item is GridItemData; up to its first two entries are
                    // reported, each skipped on its own when missing or null.
                    GridItemData gridItemData = (GridItemData) ((BaseShoppingData) this.items.get(i - 1)).getData();
                    if (gridItemData.items.size() > 0 && gridItemData.items.get(0) != null) {
                        AnalyticsHelper.trackImpression(gridItemData.items.get(0).analytics);

                        if (gridItemData.items.get(0).analytics.payload != null &&
                                gridItemData.items.get(0).analytics.payload.containsKey("page") &&
                                gridItemData.items.get(0).analytics.payload.containsKey("position")) {
                            // Page and position strings are parsed and zero-padded to two digits,
                            // so page 3, position 7 gives and_shopview_recommend_03_07; this event
                            // is sent only when both keys exist.
                            ScreenTracker.track(String.format(Locale.US, "and_shopview_recommend_%02d_%02d",
                                    Integer.parseInt(gridItemData.items.get(0).analytics.payload.get("page")),
                                    Integer.parseInt(gridItemData.items.get(0).analytics.payload.get("position"))));
                        }
                    }
                    if (gridItemData.items.size() > 1 && gridItemData.items.get(1) != null) {
                        AnalyticsHelper.trackImpression(gridItemData.items.get(1).analytics);

                        if (gridItemData.items.get(1).analytics.payload != null &&
                                gridItemData.items.get(1).analytics.payload.containsKey("page") &&
                                gridItemData.items.get(1).analytics.payload.containsKey("position")) {
                            ScreenTracker.track(String.format(Locale.US, "and_shopview_recommend_%02d_%02d",
                                    Integer.parseInt(gridItemData.items.get(1).analytics.payload.get("page")),
                                    Integer.parseInt(gridItemData.items.get(1).analytics.payload.get("position"))));
                        }
                    }
                    break;
                case 3:
                    key = String.format("campaign_%s_%s", getClass().getSimpleName(), i);

                    if (impressionKeys.contains(key)) {
                        Logger.debug("[%s] Skip impression position: %s", getClass().getSimpleName(), i);
                        continue;
                    }

                    holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder == null) {
                        continue;
                    }

                    visiblePercent = DimensionUtils.getVisiblePercent(holder.itemView, recyclerView);
                    if (!(visiblePercent >= 50)) {
                        continue;
                    }

                    impressionKeys.add(key);

                    Logger.debug("[%s] Impression position: %s", getClass().getSimpleName(), i);
                    GridOutboundData gridOutbound = (GridOutboundData) ((BaseShoppingData) this.items.get(i - 1)).getData();
                    if (gridOutbound.items.size() > 0 && gridOutbound.items.get(0) != null) {
                        AnalyticsHelper.trackImpression(gridOutbound.items.get(0).analytics);
                        // Outbound rows use fixed names by slot: the first entry maps to ..._01_01
                        // and the second to ..._01_02, whatever the row's position.
                        ScreenTracker.track("personal_reco_campaign_ad_01_01");
                    }
                    if (gridOutbound.items.size() > 1 && gridOutbound.items.get(1) != null) {
                        AnalyticsHelper.trackImpression(gridOutbound.items.get(1).analytics);
                        ScreenTracker.track("personal_reco_campaign_ad_01_02");
                    }
                    break;

                case 6:
                    key = String.format("campaign_%s_%s", getClass().getSimpleName(), i);

                    if (impressionKeys.contains(key)) {
                        Logger.debug("[%s] Skip impression position: %s", getClass().getSimpleName(), i);
                        continue;
                    }

                    holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder == null) {
                        continue;
                    }

                    visiblePercent = DimensionUtils.getVisiblePercent(holder.itemView, recyclerView);
                    if (!(visiblePercent >= 50)) {
                        continue;
                    }

                    impressionKeys.add(key);

                    Logger.debug("[%s] Impression position: %s", getClass().getSimpleName(), i);
                    // Video rows carry one analytics object on the data itself rather than one per
                    // entry.
                    VideoData videoData = (VideoData) ((BaseShoppingData) this.items.get(i - 1)).getData();
                    AnalyticsHelper.trackImpression(videoData.analytics);
                    break;
            }
        }
    }

    public void clearItems() {
        // Drops banner work, clears the keys so every position can be reported again, and empties
        // the list, which makes getItemCount return 0 and hides the header too.
        handler.removeCallbacksAndMessages(null);
        impressionKeys.clear();
        items.clear();
        notifyDataSetChanged();
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // One extra row for the header at position 0.
    @Override
    public int getItemCount() {
        // With no items even the header is hidden, so an empty feed shows no rows.
        if (items.isEmpty()) {
            return 0;
        }
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }

        // Checks run in order and the first match wins.
        BaseShoppingData data = (BaseShoppingData) items.get(position - 1);
        if (data.isTypeCarouselBanner()) {
            return 2;
        } else if (data.isTypeGridItem()) {
            return 4;
        } else if (data.isTypeCarouselRank()) {
            return 5;
        } else if (data.isTypeYoutube()) {
            return 6;
        } else if (data.isTypeGridOutbound()) {
            return 3;
        } else if (data.isTypePlusGroupPost()) {
            return 7;
        }
        // An item matching no check gets type 0, which onCreateViewHolder turns into an empty
        // holder and onBindViewHolder leaves unbound.
        return 0;
    }

    public void appendItems(ArrayList items) {
        // Reading the count first makes the first append include the header: 0 items plus 3 new
        // inserts rows 0 to 3; 5 items plus 3 new inserts rows 6 to 8.
        int count = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(count, getItemCount() - count);
    }

    public void cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.recyclerView.setRecycledViewPool(viewPool);
        // The cast needs a LinearLayoutManager or subclass set before the adapter is attached;
        // trackImpressions reads the visible range from it.
        layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        // Both listeners are unregistered again in onDetachedFromRecyclerView.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows only refresh the plus icon from current connectivity; type 0 rows match no
        // case and are not bound.
        switch (holder.getItemViewType()) {
            case 6:
                VideoData videoData = (VideoData) ((BaseShoppingData) items.get(position - 1)).getData();

                ((VideoViewHolder) holder).bind(videoData);
                break;
            case 2:
                CarouselBannerData carouselBannerData = (CarouselBannerData) ((BaseShoppingData) items.get(position - 1)).getData();

                ((CarouselBannerViewHolder) holder).bind(carouselBannerData);
                break;
            case 5:
                CarouselRankData carouselRankData = (CarouselRankData) ((BaseShoppingData) items.get(position - 1)).getData();

                ((CarouselRankViewHolder) holder).bind(carouselRankData);
                break;
            case 4:
                GridItemData gridItemData = (GridItemData) ((BaseShoppingData) items.get(position - 1)).getData();

                ((GridItemViewHolder) holder).bind(gridItemData);
                break;
            case 3:
                GridOutboundData gridOutboundData = (GridOutboundData) ((BaseShoppingData) items.get(position - 1)).getData();

                ((GridOutboundViewHolder) holder).bind(gridOutboundData);
                break;
            case 7:
                PlusGroupPostData plusPostData = (PlusGroupPostData) ((BaseShoppingData) items.get(position - 1)).getData();

                ((PlusGroupViewHolder) holder).bindData(plusPostData);
                break;
            case 1:
                NavBarViewHolder navbarHolder = (NavBarViewHolder) holder;
                // Connectivity is checked on every rebind of the header, so notifying position 0
                // refreshes the icon.
                navbarHolder.setPlusIcon(NetworkUtils.isConnected(navbarHolder.itemView.getContext()));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                return new NavBarViewHolder(activity , ItemNavBarBinding.inflate(inflater, parent, false));
            case 6:
                return new VideoViewHolder(ItemVideoBinding.inflate(inflater, parent, false));
            case 2:
                return new CarouselBannerViewHolder(ItemCarouselBannerBinding.inflate(inflater, parent, false), handler, this);
            case 5:
                return new CarouselRankViewHolder(ItemShoppingCarouselRankBinding.inflate(inflater, parent, false), viewPool);
            case 4:
                return new GridItemViewHolder(ItemViewHolderBinding.inflate(inflater, parent, false));
            case 3:
                return new GridOutboundViewHolder(ItemGridOutboundBinding.inflate(inflater, parent, false));
            case 7:
                return new PlusGroupViewHolder(PlusGroupBinding.inflate(inflater, parent, false), viewPool);
            default:
                // Type 0 and any unknown type fall back to an empty holder.
                return EmptyViewHolders.create(inflater, parent);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The field is pointed at the list being detached, then both listeners are removed from
        // it.
        this.recyclerView = recyclerView;
        this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        this.recyclerView.removeOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Impressions are checked only once scrolling settles, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                trackImpressions();
            }
        }
    };

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        int type = holder.getItemViewType();
        switch (type) {
            case 2:
                // Recycling any banner row clears the whole shared handler queue, including
                // callbacks from banner holders still on screen.
                cancelPendingCallbacks();
                break;
        }
    }
}
