/*
 * Drives a RecyclerView that shows one shopping item page: a header row, the compared offers, a
 * recommended-video row, recommended items and an optional ad footer. getItemViewType maps each
 * position to a view type (1 header, 2 compare, 3 video row, 4 recommended item, 5 footer) from
 * the compare list size and the footer flag, and onCreateViewHolder and onBindViewHolder dispatch
 * on that type. updatePage stores the page on its first call and afterwards only appends compare
 * items. While the adapter is attached, a one-shot global layout listener and an idle-scroll
 * listener both call trackImpressions. That method reports each video row or recommended item that
 * is at least half visible, once per position.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashSet;

import tw.com.selrimex.R;
import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.AnalyticsData;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.shop.ItemPageData;
import tw.com.selrimex.worker.HistoryWorker;

public class ItemPageAdapter extends RecyclerView.Adapter {
    private static final String logTag = Logger.makeTag(ItemPageAdapter.class);

    /**
     * Null until the first updatePage; getItemCount reports 0 while it is null, so RecyclerView
     * asks for no rows before data arrives.
     */
    private ItemPageData itemPage;

    /**
     * Taken from the RecyclerView on attach and cast, so the host list must use a
     * GridLayoutManager; trackImpressions reads the visible position range from it.
     */
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Attached to the header texts when a PageInfoHolder is constructed, so it has to be set
     * before the header row is created to take effect.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Read at click time by the video row's more button, so it can be set or replaced at any
     * point.
     */
    private View.OnClickListener moreClickListener;
    /**
     * When true, getItemCount adds one last row that getItemViewType reports as type 5.
     */
    private boolean hasFooter = false;

    /**
     * Keys of positions already reported as impressions, built from the class simple name and
     * adapter position; entries are only ever added, so each position is reported at most once for
     * the life of the adapter.
     */
    private HashSet impressionKeys = new HashSet();

    /**
     * Passed along with clicked items to the history recording calls.
     */
    private String sourceName;
    /**
     * Handed to the video adapter each time the video row binds.
     */
    private String pageTag;

    /**
     * Fires on the first layout that has data, unregisters itself so it runs only once, then
     * reports the rows visible at that moment; the early return while itemPage is null keeps it
     * registered until data arrives.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (itemPage == null) {
                return;
            }

            if (recyclerView != null) {
                Logger.debug(logTag, "Remove onGlobalLayout");
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            trackImpressions();
        }
    };

    /**
     * Rows that scroll into view are checked only once motion stops, not on every scroll frame.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                trackImpressions();
            }
        }
    };

    /**
     * Walks the visible position range and records an impression for a video row or recommended
     * item once it is at least 50% visible inside the list; all other row types are passed over.
     */
    private void trackImpressions() {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        // The layout manager returns NO_POSITION when nothing is laid out, for example an empty
        // list, so there is nothing to scan.
        if (firstPosition == RecyclerView.NO_POSITION || lastPosition == RecyclerView.NO_POSITION) {
            return;
        }

        for (int i = firstPosition; i <= lastPosition; i++) {
            int viewType = getItemViewType(i);

            switch (viewType) {
                case 3: {
                    // Both row types share this key format, so a key identifies a position
                    // whatever its type.
                    String key = String.format("campaign_%s_%s", this.getClass().getSimpleName(), i);
                    if (impressionKeys.contains(key)) {
                        Logger.trace("[%s] Skip impression position: %s", this.getClass().getSimpleName(), i);
                        continue;
                    }

                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        // Visibility is measured on the inner video list rather than the whole
                        // row, so the title and more button don't count toward the 50%.
                        RecyclerView listView = holder.itemView.findViewById(R.id.recyclerView_recommend_video);
                        if (DimensionUtils.visiblePercent(listView, this.recyclerView) >= 50) {
                            impressionKeys.add(key);
                            Logger.trace("[%s] Impression position: %s", this.getClass().getSimpleName(), i);
                            // The video row sits at compare.size() + 1, so this index works out to
                            // 0: with 4 compare items the row is at 5 and 5 - 1 - 4 = 0, the first
                            // recommended video.
                            AnalyticsHelper.trackImpression(itemPage.recommendVideo.get(i - 1 - itemPage.compare.size()).analytics);
                        }
                    }
                    break;
                }
                case 4: {
                    String key = String.format("campaign_%s_%s", this.getClass().getSimpleName(), i);
                    if (impressionKeys.contains(key)) {
                        Logger.trace("[%s] Skip impression position: %s", this.getClass().getSimpleName(), i);
                        continue;
                    }

                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    // Here the whole item view is measured against the list.
                    if (holder != null && DimensionUtils.visiblePercent(holder.itemView, this.recyclerView) >= 50) {
                        impressionKeys.add(key);
                        Logger.trace("[%s] Impression position: %s", this.getClass().getSimpleName(), i);
                        // Recommended items follow the header, the compare rows and the video row,
                        // hence the offset of 2: with 3 compare items, position 5 maps to
                        // recommend index 5 - 2 - 3 = 0.
                        AnalyticsHelper.trackImpression(itemPage.recommend.get(i - 2 - itemPage.compare.size()).analytics);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (itemPage == null) {
            return 0;
        }

        // The 2 covers the header and the video row, which are counted even when both lists are
        // empty; e.g. 3 compare items, 4 recommended and a footer give 2 + 3 + 4 + 1 = 10 rows.
        int count = 2;
        if (itemPage.compare != null) {
            count += itemPage.compare.size();
        }

        if (itemPage.recommend != null) {
            count += itemPage.recommend.size();
        }

        if (hasFooter) {
            count += 1;
        }

        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than 1 to 5 gets an empty placeholder holder.
        switch (viewType) {
            case 1:
                return new PageInfoHolder(ShoppingItemHeaderBinding.inflate(inflater, parent, false));
            case 2:
                return new CompareItemHolder(ItemStoreBinding.inflate(inflater, parent, false));
            case 3:
                return new VideoListHolder(VideoListBinding.inflate(inflater, parent, false));
            case 4:
                return new RecommendItemHolder(RecommendItemBinding.inflate(inflater, parent, false));
            case 5:
                return new AdBannerHolder(AdBannerBinding.inflate(inflater, parent, false));
            default:
                return EmptyViewHolders.create(inflater, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's stored type, and each case converts the adapter position back
        // to an index into its own list.
        switch (holder.getItemViewType()) {
            case 1:
                ((PageInfoHolder) holder).bind(itemPage);
                break;
            case 2:
                ((CompareItemHolder) holder).bind(itemPage.compare.get(position - 1));
                break;
            case 3:
                VideoListHolder videoHolder = (VideoListHolder) holder;
                videoHolder.bind(itemPage, pageTag);
                // The more button is hidden once the loaded compare items reach the total
                // compareCount; e.g. 20 loaded of 20 hides it, while 10 of 20 shows it.
                videoHolder.updateMoreVisibility(itemPage.compare.size() >= itemPage.compareCount);
                break;
            case 4:
                RecommendItemHolder recommendHolder = (RecommendItemHolder) holder;
                // Same position-to-index mapping as in trackImpressions.
                recommendHolder.bind(itemPage.recommend.get(position - 2 - itemPage.compare.size()));
                break;
            case 5:
                ((AdBannerHolder) holder).bindQuery(itemPage.title);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;
        layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

        // Both listeners lead to trackImpressions; the layout listener removes itself after its
        // first run with data.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        this.recyclerView = recyclerView;
        // Removes the same listener instances that were added on attach, so the list stops calling
        // back into this adapter.
        this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        this.recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * Row order is header, compare rows, video row, recommended items, then an optional footer;
     * e.g. 2 compare items, 1 recommended item and a footer make 6 rows: 0 header, 1-2 compare, 3
     * video, 4 recommended, 5 footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // 頁面資訊 Header
            return 1;
        }

        if (position < itemPage.compare.size() + 1) {
            // 比價列表
            return 2;
        } else if (position == itemPage.compare.size() + 1) {
            //  推薦影片列表
            return 3;
        }

        // getItemCount already includes the footer, so only the last position, count - 1, is the
        // footer.
        if (hasFooter && getItemCount() == position + 1) {
            // Google AdMob
            return 5;
        }

        // 推薦商品
        return 4;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        this.moreClickListener = listener;
    }

    /**
     * Only changes what getItemCount and getItemViewType report; nothing is notified here, so the
     * list shows the change only after a later refresh.
     */
    public void setHasFooter(boolean shouldAppend) {
        hasFooter = shouldAppend;
    }

    /**
     * The first call stores data as the page and refreshes everything; later calls keep the
     * existing page, append only data.compare to it (ignoring data's other fields) and notify just
     * the affected rows.
     */
    public void updatePage(ItemPageData data) {
        int startPosition = 0;

        if (itemPage == null) {
            itemPage = data;
        } else {
            // Position of the first appended row: the header at 0 plus the existing compare rows,
            // so with 5 compare items the new rows start at 6.
            startPosition = itemPage.compare.size() + 1;
            itemPage.compare.addAll(data.compare);
        }

        if (startPosition == 0) {
            notifyDataSetChanged();
        } else {
            // E.g. 3 new items fill positions 6-8, which pushes the video row to 9, the position
            // refreshed next.
            notifyItemRangeInserted(startPosition, data.compare.size());
            // The video row below them shows the more button only while items are left to load.
            notifyItemChanged(startPosition + data.compare.size());
        }
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * 商品資訊頭 Header
     */
    private class PageInfoHolder extends RecyclerView.ViewHolder {
        private ShoppingItemHeaderBinding binding;
        private Context context;
        private ItemPageData pageData;

        public PageInfoHolder(ShoppingItemHeaderBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            this.context = binding.getRoot().getContext();

            // These listeners are set only once, here, so a later setItemClickListener does not
            // reach holders that already exist.
            this.binding.storeText.setOnClickListener(itemClickListener);
            this.binding.titleText.setOnClickListener(itemClickListener);
            this.binding.priceText.setOnClickListener(itemClickListener);
            this.binding.buyText.setOnClickListener(itemClickListener);
        }

        public void bind(ItemPageData pageData) {
            this.pageData = pageData;

            // The store, title and price texts get a copy of the page analytics with "_title"
            // appended to the category as their tag, and buyText gets no tag; when the category is
            // missing or empty, tags set by an earlier bind stay in place.
            if (pageData.analytics != null && !TextUtils.isEmpty(pageData.analytics.category)) {
                AnalyticsData analytics = new AnalyticsData();
                analytics.category = this.pageData.analytics.category + "_title";
                analytics.action = this.pageData.analytics.action;
                analytics.label = this.pageData.analytics.label;
                analytics.payload = this.pageData.analytics.payload;

                binding.storeText.setTag(analytics);
                binding.titleText.setTag(analytics);
                binding.priceText.setTag(analytics);
            }

            // An empty page hides the buy, store image, plus image, title, price and store views;
            // otherwise all of them are shown first and the store image and plus image are then
            // narrowed by their own conditions.
            if (pageData.isEmpty()) {
                binding.buyText.setVisibility(View.GONE);
                binding.storeImage.setVisibility(View.GONE);
                binding.plusImage.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.GONE);
                binding.priceText.setVisibility(View.GONE);
                binding.storeText.setVisibility(View.GONE);
            } else {
                binding.buyText.setVisibility(View.VISIBLE);
                binding.storeImage.setVisibility(View.VISIBLE);
                binding.plusImage.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.VISIBLE);
                binding.priceText.setVisibility(View.VISIBLE);
                binding.storeText.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(pageData.icon)) {
                    binding.storeImage.setVisibility(View.GONE);
                } else {
                    binding.storeImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(pageData.icon, binding.storeImage);
                }

                if (pageData.isRebatePoint()) {
                    binding.plusImage.setVisibility(View.VISIBLE);
                } else {
                    binding.plusImage.setVisibility(View.GONE);
                }

                binding.titleText.setText(pageData.title);
                binding.storeText.setText(pageData.store);
                binding.priceText.setText(pageData.getSpannableStringPrice(context));
            }

            // The compare labels are shown only when compared offers exist, but their texts below
            // are set either way.
            if (pageData.compare.isEmpty()) {
                binding.compareTitleText.setVisibility(View.GONE);
                binding.comparePriceText.setVisibility(View.GONE);
            } else {
                binding.compareTitleText.setVisibility(View.VISIBLE);
                binding.comparePriceText.setVisibility(View.VISIBLE);
            }

            binding.comparePriceText.setText(pageData.getSpannableStringPriceRange(context));
            // The title string is formatted with the total compareCount, not the number loaded so
            // far.
            binding.compareTitleText.setText(context.getString(R.string.shopping_item_compare_title, pageData.compareCount));
        }
    }

    /**
     * 比較商品列表
     */
    private class CompareItemHolder extends RecyclerView.ViewHolder {
        private ItemStoreBinding binding;
        private ItemData item;

        public CompareItemHolder(ItemStoreBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // Compare rows always show their divider.
            this.binding.divider.setVisibility(View.VISIBLE);

            // Records the click in history first, then opens the rebate dialog for a rebate item
            // while the network is connected; otherwise it logs the click and opens the item URL
            // in a custom tab.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String unit;
                    // The unit comes from the analytics payload's "unit" entry when present, and
                    // otherwise from the item's type.
                    if (item.analytics != null && item.analytics.payload != null && item.analytics.payload.containsKey("unit")) {
                        unit = item.analytics.payload.get("unit");
                    } else {
                        unit = item.getType();
                    }

                    HistoryWorker.enqueueHistory(itemView.getContext(), item, unit, sourceName);

                    if (item.isRebatePoint() && NetworkUtils.isConnected(view.getContext())) {
                        // The cast requires the row to be shown inside a FragmentActivity.
                        FragmentActivity context = (FragmentActivity) view.getContext();
                        RebateDialog.newInstance(item.getUrl(), item.rebatePoint).show(context.getSupportFragmentManager(), RebateDialog.TAG);
                    } else {
                        Analytics.getInstance().logClick(item.analytics);
                        AnalyticsHelper.trackOutboundClick(item);
                        IntentLauncher.openInCustomTab(view.getContext(), item.getUrl());
                    }
                }
            });

            this.binding.collectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens when canCollect returns false for this context.
                    if (!DimensionUtils.canCollect(view.getContext())) {
                        return;
                    }

                    BaseSearchAdapter.toggleFavorite(view.getContext(), binding.collectionButton, item, true, "compare_page", "compare_item");
                }
            });
        }

        public void bind(ItemData item) {
            this.item = item;

            // Only the first compare row, at position 1 right after the header, shows the
            // low-price layout.
            if (this.getBindingAdapterPosition() == 1) {
                binding.lowPriceLayout.setVisibility(View.VISIBLE);
            } else {
                binding.lowPriceLayout.setVisibility(View.GONE);
            }

            // The inventory text is hidden only when inventory equals 1.
            binding.inventoryTextView.setVisibility(this.item.inventory == 1 ? View.GONE : View.VISIBLE);

            if (this.item.isRebatePoint()) {
                binding.storeTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), 2131231163), null, null, null);
            } else {
                binding.storeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (TextUtils.isEmpty(this.item.activityText)) {
                binding.activityTextView.setVisibility(View.GONE);
            } else {
                binding.activityTextView.setVisibility(View.VISIBLE);
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // activityTextColor must hold a valid color whenever activityText is set.
                binding.activityTextView.setTextColor(Color.parseColor(this.item.activityTextColor));
                binding.activityTextView.setText(String.format(" (%s)", this.item.activityText));
            }

            binding.collectionButton.setSelected(this.item.isCollection());

            binding.storeTitleTextView.setText(this.item.title);
            binding.storeTextView.setText(this.item.store);
            binding.storePriceTextView.setText(this.item.getSpannableStringPrice(itemView.getContext()));
        }
    }

    /**
     * 推薦影片列表
     */
    private class VideoListHolder extends RecyclerView.ViewHolder {
        private VideoListBinding binding;
        private VideoAdapter adapter;
        private ItemPageData pageData;

        public VideoListHolder(VideoListBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            // Forwards the click to moreClickListener as it is at click time, and ignores the
            // click when none is set.
            binding.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreClickListener != null) {
                        moreClickListener.onClick(view);
                    }
                }
            });

            Context context = this.binding.getRoot().getContext();
            adapter = new VideoAdapter();
            // Videos scroll horizontally inside this row of the vertical page list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            // 6 dp converted to pixels for the current display, used as the gap between videos.
            GridSpacingDecoration itemDecoration = new GridSpacingDecoration(DimensionUtils.dpToPx(context, 6));

            binding.videoList.addItemDecoration(itemDecoration);
            binding.videoList.setLayoutManager(layoutManager);
            binding.videoList.setAdapter(adapter);
        }

        public void updateMoreVisibility(boolean hideMore) {
            if (hideMore) {
                this.binding.moreButton.setVisibility(View.GONE);
            } else {
                this.binding.moreButton.setVisibility(View.VISIBLE);
            }
        }

        public void bind(ItemPageData pageData, String pageTag) {
            this.pageData = pageData;
            // The inner adapter receives the whole page plus the page tag.
            adapter.setData(pageData, pageTag);

            // The title and the video list are hidden together when there are no recommended
            // videos; the row itself stays, because getItemCount always counts it, so its more
            // button can still show.
            if (pageData.recommendVideo == null || pageData.recommendVideo.isEmpty()) {
                this.binding.videoTitle.setVisibility(View.GONE);
                this.binding.videoList.setVisibility(View.GONE);
            } else {
                this.binding.videoTitle.setVisibility(View.VISIBLE);
                this.binding.videoList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 推薦商品列表
     */
    private class RecommendItemHolder extends RecyclerView.ViewHolder {
        private Context hostContext;
        private RecommendItemBinding binding;
        private ItemData item;

        public RecommendItemHolder(RecommendItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            this.hostContext = this.binding.getRoot().getContext();

            // The image height is half the screen width, e.g. 540 px on a display 1080 px wide,
            // and its width fills the parent.
            int imageSize = this.hostContext.getResources().getDisplayMetrics().widthPixels / 2;

            ViewGroup.LayoutParams layoutParams = this.binding.imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = imageSize;
            this.binding.imageView.setLayoutParams(layoutParams);

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // History is saved before the branch, so both the rebate dialog path and the
                    // outbound path record it.
                    BaseSearchAdapter.saveHistory(hostContext, item, sourceName);

                    if (item.isRebatePoint() && NetworkUtils.isConnected(hostContext)) {
                        FragmentActivity context = (FragmentActivity) view.getContext();
                        RebateDialog.newInstance(item.getUrl(), item.rebatePoint).show(context.getSupportFragmentManager(), RebateDialog.TAG);
                    } else {
                        Analytics.getInstance().logClick(item.analytics);
                        AnalyticsHelper.trackOutboundClick(item);
                        IntentLauncher.openInCustomTab(view.getContext(), item.getUrl());
                    }
                }
            });
        }

        public void bind(ItemData item) {
            this.item = item;

            this.binding.titleText.setText(item.title);
            this.binding.priceText.setText(this.item.getSpannableStringPrice(this.hostContext));
            this.binding.storeText.setText(this.item.getStoreInfo(this.hostContext, true));

            if (this.item.isRebatePoint()) {
                this.binding.storeText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(this.itemView.getContext(), 2131231163), null, null, null);
            } else {
                this.binding.storeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            ImageLoader.load(item.image, this.binding.imageView);
        }
    }

    /**
     * 廣告 Banner
     */
    private class AdBannerHolder extends RecyclerView.ViewHolder {
        /**
         * Main-thread handler that delays each ad load.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        private AdView adView;
        private AdBannerBinding binding;
        private String query;
        private Context context;

        public AdBannerHolder(AdBannerBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            this.context = this.binding.getRoot().getContext();

            DimensionUtils.setupWebView(this.binding.webView);
            // Every navigation inside the web view is logged as an event and handed to an external
            // ACTION_VIEW activity; returning true stops the web view from loading the page
            // itself.
            this.binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Bundle bundle = new Bundle(0);
                    Analytics.getInstance().logEvent("conv_afs", bundle);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(request.getUrl());
                    view.getContext().startActivity(intent);
                    return true;
                }
            });

            // The AdView is created once per holder and reused across binds; bindQuery only
            // requests new ads for it.
            this.createAdView(R.string.banner_id_compare);
        }

        private void createAdView(int id) {
            ViewGroup layout = this.binding.getRoot();

            adView = new AdView(this.context);
            adView.setAdUnitId(itemView.getResources().getString(id));

            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            // Starts hidden; onAdLoaded shows it and onAdFailedToLoad hides it again.
            adView.setVisibility(View.GONE);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    Logger.debug(logTag, "onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    Logger.debug(logTag, "onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Logger.debug(logTag, "onAdFailedToLoad: %s", adError.getMessage());
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    Logger.debug(logTag, "onAdLoaded");
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    Logger.debug(logTag, "onAdOpened");
                }
            });

            // Wraps the ad size, centers it with a 10 dp top margin and appends it after the
            // root's existing children.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final int margin = DimensionUtils.dpToPx(this.context, 10);
            params.gravity = Gravity.CENTER;
            params.setMargins(0, margin, 0, 0);

            layout.addView(adView, params);
        }

        private void loadAd(final AdView adView) {
            // The request is sent 200 ms later on the main thread; each bind posts its own load,
            // and earlier posts are not removed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            }, 200);
        }

        public void bindQuery(String q) {
            this.query = q;
            // The title is URL-encoded into the query, and the request asks for 3 ads.
            this.binding.webView.loadUrl(String.format("https://shop.example/app_afs?q=%s&channel=%s&style_id=%s&number_ads=%s",
                    UrlEncoder.encode(this.query),
                    "YOUR_CHANNEL_ID",
                    "YOUR_STYLE_ID",
                    3));

            // Each bind requests a fresh ad for the reused AdView.
            this.loadAd(adView);
        }
    }
}
