/*
 * Base RecyclerView adapter for search result tabs: it holds a flat list of items plus an optional
 * header row, maps each item to a view type from its kind and the list or grid mode, creates and
 * binds the matching holder, and routes item clicks to history, analytics and outbound links. The
 * header takes adapter position 0, so every lookup in uiItems goes through toDataPosition. When
 * the remote flag new_impression_switch is on, layout and scroll listeners scan the visible range
 * and record each campaign position once in an impression set until clear. Subclasses only set the
 * tab and recommend-item names.
 */
package tw.com.selrimex.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import tw.com.selrimex.R;
import tw.com.selrimex.data.AnalyticsData;
import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.ProductInfoData;
import tw.com.selrimex.data.search.AFSData;
import tw.com.selrimex.data.search.KeywordAdData;
import tw.com.selrimex.data.search.ProductGroupData;
import tw.com.selrimex.data.search.RecommendData;
import tw.com.selrimex.data.search.SuggestionInfoData;
import tw.com.selrimex.gui.ProductDetailActivity;
import tw.com.selrimex.gui.fragment.SearchResultFragment;
import tw.com.selrimex.worker.CollectWorker;
import tw.com.selrimex.worker.HistoryWorker;
import tw.com.selrimex.worker.PriceAlertWorker;

import unnamed.AccountUtils;
import unnamed.AfsBinding;
import unnamed.AfsViewHolder;
import unnamed.Analytics;
import unnamed.AnalyticsHelper;
import unnamed.SearchItemBinding;
import unnamed.DimensionUtils;
import unnamed.EmptyViewHolders;
import unnamed.FeatureFlags;
import unnamed.HeaderBinding;
import unnamed.HeaderViewHolder;
import unnamed.ImageRequestController;
import unnamed.IntentLauncher;
import unnamed.ItemBidGridBinding;
import unnamed.ItemGridBinding;
import unnamed.ItemListBinding;
import unnamed.ItemListViewHolder;
import unnamed.KeywordAdBinding;
import unnamed.KeywordAdViewHolder;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PriceAlertDialog;
import unnamed.ProductDetailArgs;
import unnamed.ProductGroupBinding;
import unnamed.ProductGroupViewHolder;
import unnamed.RebateDialog;
import unnamed.RecommendBinding;
import unnamed.RecommendViewHolder;
import unnamed.RemoteConfigManager;
import unnamed.ScreenTracker;
import unnamed.SearchItemViewHolder;
import unnamed.SearchItemViewHolder2;
import unnamed.SearchResultViewHolder;
import unnamed.SuggestionInfoBinding;
import unnamed.SuggestionInfoViewHolder;

public abstract class BaseSearchAdapter extends RecyclerView.Adapter {
    private static final String TAG = Logger.tagOf(BaseSearchAdapter.class);
    /**
     * Event action for click analytics; null falls back to click in events, and a set value also
     * overwrites the item's analytics action and is handed to keyword ad and AFS holders.
     */
    public String action;
    public String analyticsSource;
    public String trackingId;
    public String trackingTag;
    /**
     * Needed by openProductGroup and by the rebate dialog in handleStoreClick; both dereference
     * it.
     */
    public SearchResultFragment fragment;
    /**
     * Cast from the RecyclerView on attach and null before; trackImpressions reads the visible
     * positions from it.
     */
    private GridLayoutManager layoutManager;
    private ImageRequestController mImageOptions;
    /**
     * When non-null, clicks also send a notification_goal event and product detail receives it as
     * message_id.
     */
    private String mMessageId;
    /**
     * Header text; when non-null it adds one row at adapter position 0 and shifts every item
     * position by one.
     */
    private Spanned mText;
    private String mUrl;
    protected String recommendItemName;
    protected String tabName;
    private RecyclerView recyclerView;
    /**
     * Keys of item positions already reported as impressions, so each position is sent once until
     * clear empties the set.
     */
    private HashSet tp6SrpImpressions = new HashSet();
    private ArrayList uiItems = new ArrayList();
    /**
     * 1 selects the list row types 1 and 3; any other value selects the grid types 2 and 4.
     */
    private int viewMode = 1;
    /**
     * Fires on each layout until items exist, then unregisters itself and tracks once, so the
     * first screen of results is counted without a scroll; clear registers it again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener viewTreeObserverOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (BaseSearchAdapter.this.uiItems.isEmpty()) {
                return;
            }
            if (BaseSearchAdapter.this.recyclerView != null) {
                Logger.debug(BaseSearchAdapter.TAG, "Remove onGlobalLayout");
                BaseSearchAdapter.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            BaseSearchAdapter.this.trackImpressions();
        }
    };
    private RecyclerView.OnScrollListener viewTreeObserverOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Impressions are counted when scrolling stops rather than on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                BaseSearchAdapter.this.trackImpressions();
            }
        }
    };

    /**
     * Walks the visible adapter positions inclusively. Item rows of types 1 and 2 are checked only
     * while the remote flag is on, keyed by class name and data position; recommendation rows of
     * type 16 hand off to their nested adapter. Bid rows and all other types are not tracked here.
     */
    private void trackImpressions() {
        RecyclerView.ViewHolder holder;
        int firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        // A missing bound is treated as no range to scan, and nothing is tracked.
        if (firstVisibleItem == RecyclerView.NO_POSITION || lastVisibleItem == RecyclerView.NO_POSITION) {
            return;
        }
        while (firstVisibleItem <= lastVisibleItem) {
            int currentType = getItemViewType(firstVisibleItem);
            if (currentType == 1 || currentType == 2) {
                if (RemoteConfigManager.getInstance().getBoolean("new_impression_switch")) {
                    int dataPosition = toDataPosition(firstVisibleItem);
                    // Example: in SearchAllListGridAdapter with a header, adapter position 5 is
                    // data position 4 and the key is campaign_SearchAllListGridAdapter_4.
                    String keyTp6Srp = String.format("campaign_%s_%s", new Object[]{getClass().getSimpleName(), Integer.valueOf(dataPosition)});
                    if (this.tp6SrpImpressions.contains(keyTp6Srp)) {
                        Logger.trace("[%s] Skip impression position: %s", getClass().getSimpleName(), Integer.valueOf(dataPosition));
                    } else {
                        // A position whose holder is not laid out yet, or that is under half
                        // visible, stays out of the set, so a later idle scroll can still count
                        // it.
                        RecyclerView.ViewHolder holder2 = this.recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
                        if (holder2 != null) {
                            ItemData itemData = ((BaseItemData) this.uiItems.get(dataPosition)).getData(ItemData.class);
                            // Only campaign items that are at least half visible count as an impression
                            if ((itemData.isCampaign() || itemData.isCampaignG()) && DimensionUtils.getVisiblePercent(holder2.itemView, this.recyclerView) >= 50.0) {
                                this.tp6SrpImpressions.add(keyTp6Srp);
                                Logger.trace("[%s] Impression position: %s", getClass().getSimpleName(), Integer.valueOf(dataPosition));
                                AnalyticsHelper.trackItemImpression(((BaseItemData) this.uiItems.get(dataPosition)).getData(ItemData.class), this.trackingId, this.trackingTag, -1);
                            }
                        }
                    }
                }
            } else if (!(currentType != 16 || (holder = this.recyclerView.findViewHolderForAdapterPosition(firstVisibleItem)) == null || !(holder instanceof RecommendViewHolder))) {
                ((RecommendViewHolder) holder).getItemAdapter().trackImpressions();
            }
            firstVisibleItem++;
        }
    }

    /**
     * The history category is the item's analytics category when analytics data exists, otherwise
     * its type.
     */
    public static void saveHistory(Context context, BaseItemData itemData, String referrer) {
        AnalyticsData analyticsData = itemData.analytics;
        HistoryWorker.enqueueHistory(context, itemData, analyticsData != null ? analyticsData.category : itemData.getType(), referrer);
    }

    /**
     * Flips the collected state locally at once and queues the server change as remove_1 or add;
     * the favorite event with action add2fav is sent for removals as well.
     */
    public static void toggleFavorite(final Context context, ImageButton btnCollect, final BaseItemData item, boolean showPriceAlertHint, String analyticsSource, final String label) {
        Analytics.getInstance().sendEvent("favorite", "add2fav", analyticsSource);
        if (item.isCollection()) {
            item.setCollection(false);
            CollectWorker.enqueueFromItem(context, "remove_1", item);
            Toast.makeText(context.getApplicationContext(), R.string.collection_delete, Toast.LENGTH_SHORT).show();
        } else {
            item.setCollection(true);
            CollectWorker.enqueueFromItem(context, "add", item);
            // On add, the toast shows when the collect-toast flag is on or no price alert hint is
            // requested.
            if (FeatureFlags.isCollectToastEnabled() || !showPriceAlertHint) {
                Toast.makeText(context.getApplicationContext(), R.string.collection_add, Toast.LENGTH_SHORT).show();
            }
        }
        if (btnCollect != null) {
            btnCollect.setSelected(item.isCollection());
        }
        // The price alert dialog follows only an add; context must be a FragmentActivity to supply
        // the fragment manager.
        if (FeatureFlags.isPriceAlertPromptEnabled() && item.isCollection() && showPriceAlertHint) {
            PriceAlertDialog.newInstance(item.isTrack).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BaseSearchAdapter.togglePriceAlert(context, item);
                    // Enable is reported only when a label is given and the toggle has just turned
                    // tracking on.
                    if (!TextUtils.isEmpty(label) && item.isTrack) {
                        Analytics.getInstance().sendEvent("price_drop_alert", "Enable", label);
                    }
                }
            }).show(((FragmentActivity) context).getSupportFragmentManager(), PriceAlertDialog.TAG);
        }
    }

    /**
     * Flips isTrack and queues remove or add; products are keyed by title and other items by URL,
     * together with the provider.
     */
    public static void togglePriceAlert(Context context, BaseItemData item) {
        if (item.isTrack) {
            item.isTrack = false;
            Toast.makeText(context.getApplicationContext(), R.string.price_alert_remove, Toast.LENGTH_SHORT).show();
            PriceAlertWorker.enqueueAlert(context, "remove", item.isProduct() ? item.title : item.getUrl(), item.getProvider());
            return;
        }
        item.isTrack = true;
        Toast.makeText(context.getApplicationContext(), R.string.price_alert_add, Toast.LENGTH_SHORT).show();
        PriceAlertWorker.enqueueAlert(context, "add", item.isProduct() ? item.title : item.getUrl(), item.getProvider());
    }

    /**
     * Example: with a header, adapter position 3 maps to uiItems index 2; without one, positions
     * are used as they are.
     */
    private int toDataPosition(int position) {
        if (this.mText == null) {
            return position;
        }
        return position - 1;
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
        // A full refresh is needed because every item row changes view type with the mode.
        notifyDataSetChanged();
    }

    /**
     * position is an adapter position; one outside the list is ignored without error.
     */
    public void setItemCollection(int position, boolean collection) {
        try {
            ((BaseItemData) this.uiItems.get(toDataPosition(position))).setCollection(collection);
            notifyItemChanged(position);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public void clear() {
        this.mText = null;
        this.mUrl = null;
        this.uiItems.clear();
        this.tp6SrpImpressions.clear();
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            // Dropping pooled holders keeps views made for the old results from being reused,
            // including AFS holders whose type is tied to a position.
            recyclerView2.getRecycledViewPool().clear();
            // The layout listener removed itself after its last run, so it is added again to count
            // the first screen of the new results.
            if (RemoteConfigManager.getInstance().getBoolean("new_impression_switch")) {
                this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this.viewTreeObserverOnGlobalLayoutListener);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list hides the header too; the header row is counted only alongside items.
        if (this.uiItems.isEmpty()) {
            return 0;
        }
        if (this.mText != null) {
            return this.uiItems.size() + 1;
        }
        return this.uiItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes: 8 header, 1 and 2 item list and grid, 3 and 4 bid list and grid, 5 product
        // group, 9 keyword ad, 16 recommendation, 17 suggestion info, 0 empty; onCreateViewHolder
        // and onBindViewHolder must use the same codes.
        if (position == 0 && this.mText != null) {
            return 8;
        }
        BaseItemData item = (BaseItemData) this.uiItems.get(toDataPosition(position));
        // A null entry gets type 0, which onCreateViewHolder turns into an empty holder and
        // onBindViewHolder leaves unbound.
        if (item == null) {
            return 0;
        }
        if (item.isBid()) {
            if (this.viewMode == 1) {
                return 3;
            }
            return 4;
        } else if (item.isItem() || item.isCampaign() || item.isCampaignG() || item.isItemVip()) {
            if (this.viewMode == 1) {
                return 1;
            }
            return 2;
        } else if (item.isProduct()) {
            return 5;
        } else {
            if (item.isKeywordAd()) {
                return 9;
            }
            // Example: an AFS item at adapter position 3 gets type 110; positions are never
            // negative, so AFS types start at 107, which is how the create and bind switches
            // recognise them.
            if (item.isAFS()) {
                // Each AFS slot gets its own view type above 100
                return position + 107;
            }
            if (item.isRecommend()) {
                return 16;
            }
            if (item.isSuggestionInfo()) {
                return 17;
            }
            return 0;
        }
    }

    /**
     * Order: save history, copy the action into the item's analytics, send one click event, send
     * the analytics payload and outbound click, then the notification goal, and last open the URL
     * in a custom tab. Campaign items go through ScreenTracker instead of the bid event; the all
     * tab uses category abid, other tabs bid.
     */
    public void handleBidClick(Context context, ItemData itemData) {
        saveHistory(context, itemData, this.analyticsSource);
        AnalyticsData analyticsData = itemData.analytics;
        if (analyticsData != null) {
            String eventAction = this.action;
            if (eventAction != null) {
                analyticsData.action = eventAction;
            }
        }
        String category = this instanceof SearchAllListGridAdapter ? "abid" : "bid";
        if (itemData.isCampaign() || itemData.isCampaignG()) {
            ScreenTracker.trackCampaignClick(itemData.store);
        } else {
            Analytics tracker = Analytics.getInstance();
            String eventAction = this.action;
            if (eventAction == null) {
                eventAction = "click";
            }
            tracker.sendEvent(category, eventAction, itemData.store);
        }
        Analytics.getInstance().sendData(itemData.analytics);
        AnalyticsHelper.trackItemOutboundClick(itemData, this.trackingId, this.trackingTag, this.action, -1);
        if (this.mMessageId != null) {
            Analytics.getInstance().sendEvent("notification_goal", this.mMessageId, itemData.getUrl());
        }
        IntentLauncher.openInCustomTab(context, itemData.getUrl());
    }

    public void handleStoreClick(Context context, ItemData itemData) {
        saveHistory(context, itemData, this.analyticsSource);
        // Rebate items with rebate enabled open RebateDialog instead of the outbound link, and
        // history is saved on both paths; otherwise the flow matches handleBidClick with category
        // astore or store.
        if (!itemData.isRebatePoint() || !NetworkUtils.isRebateEnabled(context)) {
            AnalyticsData analyticsData = itemData.analytics;
            if (analyticsData != null) {
                String eventAction = this.action;
                if (eventAction != null) {
                    analyticsData.action = eventAction;
                }
            }
            String category = this instanceof SearchAllListGridAdapter ? "astore" : "store";
            if (itemData.isCampaign() || itemData.isCampaignG()) {
                ScreenTracker.trackCampaignClick(itemData.store);
            } else {
                Analytics tracker = Analytics.getInstance();
                String eventAction = this.action;
                if (eventAction == null) {
                    eventAction = "click";
                }
                tracker.sendEvent(category, eventAction, itemData.store);
            }
            Analytics.getInstance().sendData(itemData.analytics);
            AnalyticsHelper.trackItemOutboundClick(itemData, this.trackingId, this.trackingTag, this.action, -1);
            if (this.mMessageId != null) {
                Analytics.getInstance().sendEvent("notification_goal", this.mMessageId, itemData.getUrl());
            }
            IntentLauncher.openInCustomTab(context, itemData.getUrl());
            return;
        }
        // Uses the fragment's parent fragment manager, so setFragment must have been called.
        RebateDialog.newInstance(itemData.getUrl(), itemData.rebatePoint).show(this.fragment.getParentFragmentManager(), RebateDialog.TAG);
    }

    /**
     * Starts ProductDetailActivity through the fragment with request code 2002, so the result
     * comes back to that fragment's onActivityResult.
     */
    public void openProductGroup(Context context, ProductGroupData productGroupData, int position) {
        saveHistory(context, productGroupData, this.analyticsSource);
        Analytics.getInstance().sendData(productGroupData.analytics);
        Analytics tracker = Analytics.getInstance();
        String eventAction = this.action;
        if (eventAction == null) {
            eventAction = "click";
        }
        tracker.sendEvent("product", eventAction, productGroupData.title);
        Bundle bundle = ProductDetailArgs.create(productGroupData, position);
        String messageId = this.mMessageId;
        if (messageId != null) {
            bundle.putString("message_id", messageId);
        }
        Intent intent = new Intent(this.fragment.getActivity(), ProductDetailActivity.class);
        intent.putExtras(bundle);
        this.fragment.startActivityForResult(intent, 2002);
    }

    /**
     * Rebate items with rebate enabled show a dialog through the context cast to FragmentActivity;
     * other products send product_outbound and open the URL. History is saved first either way.
     */
    public void handleProductClick(Context context, ProductInfoData productInfoData) {
        saveHistory(context, productInfoData, this.analyticsSource);
        if (productInfoData.isRebatePoint() && NetworkUtils.isRebateEnabled(context)) {
            RebateDialog.newInstance(productInfoData.getUrl(), productInfoData.rebatePoint).show(((FragmentActivity) context).getSupportFragmentManager(), RebateDialog.TAG);
            return;
        }
        Analytics tracker = Analytics.getInstance();
        String eventAction = this.action;
        if (eventAction == null) {
            eventAction = "click";
        }
        tracker.sendEvent("product_outbound", eventAction, productInfoData.store);
        if (this.mMessageId != null) {
            Analytics.getInstance().sendEvent("notification_goal", this.mMessageId, productInfoData.getUrl());
        }
        AnalyticsHelper.trackOutboundClickWithSearch(productInfoData, this.trackingId, this.action);
        IntentLauncher.openInCustomTab(context, productInfoData.getUrl());
    }

    public String getViewModeCode() {
        // Only mode 2 reports t; mode 1 and any other value report l.
        return this.viewMode == 2 ? "t" : "l";
    }

    /**
     * Returns the live set, not a copy, so changes by callers alter which positions count as
     * already tracked.
     */
    public HashSet getImpressionKeys() {
        return this.tp6SrpImpressions;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The layout manager must be a GridLayoutManager; listeners are added only if the flag is
        // on at attach time.
        this.layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (RemoteConfigManager.getInstance().getBoolean("new_impression_switch")) {
            this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this.viewTreeObserverOnGlobalLayoutListener);
            this.recyclerView.addOnScrollListener(this.viewTreeObserverOnScrollListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item rows bind, refresh and then load the image with the current auth token; the header
        // binds mText, other rows bind their typed data, and type 0 binds nothing.
        switch (holder.getItemViewType()) {
            case 1:
                ((ItemListViewHolder) holder).bind(((BaseItemData) this.uiItems.get(toDataPosition(position))).getData(ItemData.class));
                ((ItemListViewHolder) holder).refresh();
                ((ItemListViewHolder) holder).loadImage(this.mImageOptions, AccountUtils.getAuthToken(holder.itemView.getContext()));
                return;
            case 2:
                ((SearchItemViewHolder) holder).bind(((BaseItemData) this.uiItems.get(toDataPosition(position))).getData(ItemData.class));
                ((SearchItemViewHolder) holder).refresh();
                ((SearchItemViewHolder) holder).loadImage(this.mImageOptions, AccountUtils.getAuthToken(holder.itemView.getContext()));
                return;
            case 3:
                ((SearchItemViewHolder2) holder).bind(((BaseItemData) this.uiItems.get(toDataPosition(position))).getData(ItemData.class));
                ((SearchItemViewHolder2) holder).refresh();
                ((SearchItemViewHolder2) holder).loadImage(this.mImageOptions, AccountUtils.getAuthToken(holder.itemView.getContext()));
                return;
            case 4:
                ((SearchResultViewHolder) holder).bind(((BaseItemData) this.uiItems.get(toDataPosition(position))).getData(ItemData.class));
                ((SearchResultViewHolder) holder).refresh();
                ((SearchResultViewHolder) holder).loadImage(this.mImageOptions, AccountUtils.getAuthToken(holder.itemView.getContext()));
                return;
            case 5:
                ((ProductGroupViewHolder) holder).setMessageId(this.mMessageId);
                ((ProductGroupViewHolder) holder).bind(((BaseItemData) this.uiItems.get(toDataPosition(position))).getData(ProductGroupData.class));
                return;
            case 8:
                ((HeaderViewHolder) holder).bind(this.mText);
                return;
            case 9:
                ((KeywordAdViewHolder) holder).bind(((BaseItemData) this.uiItems.get(toDataPosition(position))).getData(KeywordAdData.class));
                return;
            case 16:
                ((RecommendViewHolder) holder).bind(((BaseItemData) this.uiItems.get(toDataPosition(position))).getData(RecommendData.class));
                return;
            case 17:
                ((SuggestionInfoViewHolder) holder).bind(((BaseItemData) this.uiItems.get(toDataPosition(position))).getData(SuggestionInfoData.class));
                return;
            default:
                if (holder.getItemViewType() > 100) {
                    ((AfsViewHolder) holder).bind(((BaseItemData) this.uiItems.get(toDataPosition(position))).getData(AFSData.class));
                }
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Each case pairs a binding layout with its holder; item, product, recommendation and
        // suggestion holders get this adapter, keyword ad and AFS holders only the action.
        switch (viewType) {
            case 1:
                ItemListBinding binding = ItemListBinding.inflate(layoutInflater, parent, false);
                return new ItemListViewHolder(binding, this);
            case 2:
                ItemGridBinding binding2 = ItemGridBinding.inflate(layoutInflater, parent, false);
                return new SearchItemViewHolder(binding2, this);
            case 3:
                SearchItemBinding binding3 = SearchItemBinding.inflate(layoutInflater, parent, false);
                return new SearchItemViewHolder2(binding3, this);
            case 4:
                ItemBidGridBinding binding4 = ItemBidGridBinding.inflate(layoutInflater, parent, false);
                return new SearchResultViewHolder(binding4, this);
            case 5:
                ProductGroupBinding binding5 = ProductGroupBinding.inflate(layoutInflater, parent, false);
                return new ProductGroupViewHolder(binding5, this);
            case 8:
                HeaderBinding binding6 = HeaderBinding.inflate(layoutInflater, parent, false);
                return new HeaderViewHolder(binding6);
            case 9:
                KeywordAdBinding binding7 = KeywordAdBinding.inflate(layoutInflater, parent, false);
                return new KeywordAdViewHolder(binding7, this.action);
            case 16:
                RecommendBinding binding8 = RecommendBinding.inflate(layoutInflater, parent, false);
                return new RecommendViewHolder(binding8, this);
            case 17:
                SuggestionInfoBinding binding9 = SuggestionInfoBinding.inflate(layoutInflater, parent, false);
                return new SuggestionInfoViewHolder(binding9, this);
            default:
                // Any type over 100 is AFS; every other unknown type, including 0, gets an empty
                // holder.
                if (viewType > 100) {
                    AfsBinding binding10 = AfsBinding.inflate(layoutInflater, parent, false);
                    return new AfsViewHolder(binding10, this.action);
                }
                return EmptyViewHolders.create(layoutInflater, parent);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Listeners are removed whatever the flag reads now, since it may differ from attach time.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this.viewTreeObserverOnGlobalLayoutListener);
        recyclerView.removeOnScrollListener(this.viewTreeObserverOnScrollListener);
        // Drops the reference taken on attach.
        this.recyclerView = null;
    }

    public String getRecommendItemName() {
        return this.recommendItemName;
    }

    public String getTabName() {
        return this.tabName;
    }

    public void setAnalyticsSource(String analyticsSource) {
        this.analyticsSource = analyticsSource;
    }

    /**
     * Example: with a header and no items the count is 0; adding 5 items makes it 6, so 6 rows
     * from 0 are inserted, header included. With a header and 3 items the count is 4, and adding 2
     * inserts 2 rows at 4.
     */
    public void appendItems(ArrayList items) {
        int positionStart = getItemCount();
        this.uiItems.addAll(items);
        notifyItemRangeInserted(positionStart, getItemCount() - positionStart);
    }

    /**
     * Sends no change notice; the header appears with the next notification and only once items
     * exist.
     */
    public void setHeader(Spanned text, String url) {
        this.mText = text;
        this.mUrl = url;
    }

    public void setFragment(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * null turns off the notification_goal events and the message_id extra.
     */
    public void setNotificationGoal(String messageId) {
        this.mMessageId = messageId;
    }

    public void setImageOptions(ImageRequestController imageOptions) {
        this.mImageOptions = imageOptions;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setTrackingTag(String trackingTag) {
        this.trackingTag = trackingTag;
    }
}
