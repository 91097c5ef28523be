/*
 * Shows one product's detail screen, where a single RecyclerView and adapter switch between store
 * listings (adapter tab 1, array slot 0) and reviews (adapter tab 3, array slot 1). Launch extras
 * supply the product id, title and link. onCreate wires listeners and ViewModel observers, then
 * submits the first store-page request. Swipe-to-refresh, scrolling to the end, tab clicks and an
 * OK result from another screen reset or advance the per-tab counters and call the ViewModel,
 * whose LiveData results the observers render. Toggling the favourite on the header item queues a
 * background collection update and returns the new state to the launching screen.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.AnalyticsMessageData;
import tw.com.selrimex.data.ProductArticlesData;
import tw.com.selrimex.data.ProductItemData;
import tw.com.selrimex.data.shop.ShopActivityData;
import tw.com.selrimex.view.ListItem;
import tw.com.selrimex.worker.CollectWorker;

import unnamed.BaseActivity;
import unnamed.ProductDetailAdapter;
import unnamed.ProductDetailBinding;
import unnamed.ProductDetailViewModel;
import unnamed.ResultObserver;
import unnamed.Logger;
import unnamed.TimeFormatUtil;
import unnamed.IntentLauncher;
import unnamed.ErrorHandler;
import unnamed.Resource;
import unnamed.DimensionUtils;
import unnamed.Analytics;
import unnamed.LoadMoreListener;
import unnamed.ImageLoader;

/**
 * 產品詳細頁面。
 *
 * <p>負責：</p>
 * <ul>
 *     <li>管理「賣場 / 評測」兩個 Tab 的 RecyclerView。</li>
 *     <li>管理收藏、通知成效事件等使用者互動。</li>
 * </ul>
 *
 * <p>資料讀取委派給 {@link ProductDetailViewModel}。</p>
 */
public class ProductDetailActivity extends BaseActivity implements ListItem.OnItemSelectListener {

    private static final String logTag = Logger.forClass(ProductDetailActivity.class);

    private ProductDetailBinding binding;

    /**
     * Holds the activity itself; it is passed to the ViewModel, the error handler and the utility
     * calls.
     */
    private Context hostContext;
    private ProductDetailViewModel viewModel;

    /**
     * These values come from the launch extras and may be null. messageId can also be filled later
     * by the database lookup, and it is read only when a notification_goal event is logged.
     */
    private String pdId;
    private String lastRequest;
    private String deepLinkUrl;
    private String messageId;
    private String productTitle;

    /** 各分頁（0: 賣場，1: 評測）的讀取頁數、是否已讀完與滑動位置。 */
    private int[] tabLoadStates = { 1, 1 };
    /**
     * Set to true when the ViewModel reports status 5, or when the store returns empty data. While
     * the store flag is true, load-more requests stop, and tab clicks skip reloading.
     */
    private boolean[] tabLoadedFlags = { false, false };
    /**
     * Each tab saves its first visible position when the user leaves it, and the position is
     * restored on return. Both start at 0, so the first switch to a tab scrolls to the top.
     */
    private int[] tabScrollPositions = { 0, 0 };

    /**
     * Created inside setupListeners, so any use of it must come after that call.
     */
    private ProductDetailAdapter adapter;

    /** 賣場活動（可為 null）。 */
    private ShopActivityData.Other shopInfo;

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initIntentData fills productTitle, which setupListeners reads.
        // setupListeners creates the adapter used on the last line. viewModel.init runs before
        // buildRequest. tabLoadStates[0] is still 1 here, so the first store page is requested.
        super.onCreate(savedInstanceState);

        hostContext = ProductDetailActivity.this;
        binding = ProductDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this).get(ProductDetailViewModel.class);

        initIntentData();
        setupListeners();
        viewModel.init(hostContext);

        lastRequest = viewModel.buildRequest(hostContext, pdId, productTitle, tabLoadStates[0], deepLinkUrl);
        adapter.submitRequest(lastRequest);
    }

    /** 接收從其他頁面傳入本頁的資訊 */
    private void initIntentData() {
        // Missing extras leave these fields null; nothing here checks them.
        productTitle = getIntent().getStringExtra("title");
        deepLinkUrl = getIntent().getStringExtra("url");
        messageId = getIntent().getStringExtra("message_id");
        pdId = getIntent().getStringExtra("pd_id");

        // Only when no message id was passed in. The database is then queried for a message
        // matching the product title, created after one day (86400 seconds) before now. For
        // example, if now is 100000, the cutoff is 13600.
        if (messageId == null) {

            /* 取得一天內同標題商品的通知訊息 ID */
            App.getInstance()
                    .getDatabase()
                    .getAnalyticsMessageDao()
                    .findMessage(
                            2,
                            productTitle,
                            TimeFormatUtil.nowEpochSeconds() - 86400L
                    ).observe(this, new ResultObserver<AnalyticsMessageData>() {
                @Override
                public void onChanged(@Nullable AnalyticsMessageData data) {
                    // A missing match clears the id, so the adapter's notification_goal callback
                    // logs nothing.
                    if (data == null) {
                        messageId = null;
                    } else {
                        messageId = data.messageId;
                    }
                }
            });

        }
    }

    private void setupListeners() {

        // Refresh acts only on the tab the adapter currently shows; any other tab value does
        // nothing.
        binding.refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        int currentTab = adapter.getCurrentTab();
                        switch (currentTab) {
                            case 1: // 賣場
                                // The reset clears the products and sets the page back to 1 before
                                // the request is built, so the request asks for the first page
                                // again.
                                resetTabState(0);
                                adapter.submitRequest(viewModel.buildRequest(hostContext, pdId, productTitle, tabLoadStates[0], deepLinkUrl));
                                break;

                            case 3: // 評測
                                resetTabState(1);
                                // Reviews are fetched again as a whole; no page number is passed
                                // for them.
                                viewModel.fetchReviews(hostContext, pdId, productTitle, deepLinkUrl);
                                break;

                            default:
                                break;
                        }
                    }
                }
        );

        // Hides the shop image while the user drags the list. It shows the image again when
        // scrolling stops with the first item fully visible.
        binding.recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // With no shop data, the image stays hidden, as set by updateShopImage.
                        if (shopInfo == null) {
                            return;
                        }

                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                    DimensionUtils.setViewVisibility(binding.shopImage, View.VISIBLE);
                                }
                                break;

                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                DimensionUtils.setViewVisibility(binding.shopImage, View.GONE);
                                break;
                        }
                    }
                }
        );

        // Pages in more results only for the store tab. Reviews load only from the review tab
        // click or from refresh.
        binding.recyclerView.addOnScrollListener(
                new LoadMoreListener() {
                    @Override
                    public void onLoadMore(RecyclerView recyclerView) {

                        int currentTab = adapter.getCurrentTab();
                        switch (currentTab) {

                            case 1: // 賣場
                                // Once the store list is marked finished, no further pages are
                                // requested.
                                if (tabLoadedFlags[0]) {
                                    return;
                                }
                                // The success observer has already moved tabLoadStates[0] past the
                                // page just shown, so this asks for the next page.
                                adapter.submitRequest(viewModel.buildRequest(hostContext, pdId, productTitle, tabLoadStates[0], deepLinkUrl));
                                break;

                            default:
                                break;
                        }
                    }
                }
        );

        // Shows a count of "0" until the first store result replaces the text with the real count.
        binding.storeTab.setText(getString(R.string.detail_tab_store_title, "0"));
        binding.storeTab.setSelected(true);
        binding.shopImage.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (shopInfo == null) {
                    return;
                }

                // A forced upgrade takes priority over the click tracking and the link.
                if (shopInfo.isForceAppUpgrade()) {
                    DimensionUtils.showForceUpgrade(hostContext);
                } else {
                    // The click is tracked with click2's analytics data, while the link opened
                    // comes from click1.
                    Analytics.getInstance().trackClick(shopInfo.click2.analytics);
                    IntentLauncher.openUrl(ProductDetailActivity.this, shopInfo.click1.url);
                }
            }
        });

        findViewById(R.id.imageButton_detail_back).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ProductDetailActivity.this.finish();
            }
        });

        /* 實作 ProductDetailAdapter 要求的 listener 實現 */
        adapter = new ProductDetailAdapter(
                this,
                new ProductDetailAdapter.Listener() {
                    // Logs only when a message id is known, either from the launch extras or from
                    // the database lookup.
                    @Override
                    public void onNotificationGoal(String eventName) {
                        if (!TextUtils.isEmpty(messageId)){
                            Analytics.getInstance().logEvent("notification_goal", messageId, eventName);
                        }
                    }
                }
        );
        adapter.setTitle(productTitle);

        // A divider is drawn along the vertical orientation of the linear layout manager.
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(
                new DividerItemDecoration(
                        hostContext,
                        layoutManager.getOrientation()
                )
        );

        /* 加入賣場 tab 的 click listener */
        binding.storeTab.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Tapping the tab that is already active does nothing, so it does not overwrite
                // the saved scroll position.
                if (adapter.getCurrentTab() == 1) {
                    return;
                }

                /* 紀錄目前分頁的滑動位置 */
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                // The list still shows reviews at this point, so this stores the review tab's
                // position before switching.
                tabScrollPositions[1] = layoutManager.findFirstVisibleItemPosition();

                binding.storeTab.setSelected(true);
                binding.reviewTab.setSelected(false);

                adapter.setCurrentTab(1);

                // Loads only on the first visit, or when the list is empty and not yet finished.
                // This keeps already loaded pages when switching back.
                if (adapter.getProductCount() == 0 && !tabLoadedFlags[0]) {
                    /* 讀取商品頁 */
                    resetTabState(0);
                    adapter.submitRequest(viewModel.buildRequest(hostContext, pdId, productTitle, tabLoadStates[0], deepLinkUrl));
                }

                // Restores the store position saved by the review tab click; it is 0 if never
                // saved.
                layoutManager.scrollToPosition(tabScrollPositions[0]);

                Analytics.getInstance().logEvent("product tab", "click", "product");
            }
        });

        /* 加入評測 tab 的 click listener */
        binding.reviewTab.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (adapter.getCurrentTab() == 3) {
                    return;
                }

                Analytics.getInstance().logEvent("product tab", "click", "review");

                /* 紀錄目前分頁的滑動位置 */
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                // The list still shows store items here, so this saves the store position before
                // switching.
                tabScrollPositions[0] = layoutManager.findFirstVisibleItemPosition();

                binding.reviewTab.setSelected(true);
                binding.storeTab.setSelected(false);
                adapter.setCurrentTab(3);

                // Reviews are fetched only when none are held and the review list is not marked
                // finished.
                if (adapter.getReviewCount() == 0 && !tabLoadedFlags[1]) {
                    resetTabState(1);
                    viewModel.fetchReviews(hostContext, pdId, productTitle, deepLinkUrl);
                }

                layoutManager.scrollToPosition(tabScrollPositions[1]);
            }
        });

        // The header shows the title from the extras until the first store result rebinds it with
        // server data.
        binding.productItem.setName(productTitle);
        adapter.initTitle(productTitle);

        /* 賣場列表：訂閱 ViewModel */
        viewModel.getProductData().observe(this, new ResultObserver<Resource<ProductItemData>>() {
            @Override
            public void onChanged(Resource<ProductItemData> dataResource) {

                // The status codes used here are 2 (success), 3 (error), 4 (loading) and 5 (all
                // loaded); other statuses are ignored.
                switch (dataResource.getStatus()) {
                    case 2: // 成功
                        binding.refreshLayout.setRefreshing(false);
                        // Empty success data disables the review tab, clears the header, and marks
                        // the store list finished so that load-more stops.
                        if (dataResource.getData() == null) {

                            binding.reviewTab.setClickable(false);
                            binding.productItem.reset();

                            // 沒有資料，直接停止
                            tabLoadedFlags[0] = true;
                            binding.refreshLayout.setRefreshing(false);
                            break;
                        }

                        binding.storeTab.setText(getString(R.string.detail_tab_store_title, dataResource.getData().count));

                        bindProductItem(dataResource.getData());

                        adapter.setTitle(dataResource.getData().title);
                        adapter.setAd(dataResource.getData().isAd);
                        adapter.setProducts(dataResource.getData().items);

                        // The impression is logged only for the first page. Page 1 logs it and
                        // becomes 2; later pages skip it.
                        if (tabLoadStates[0] == 1) {
                            Analytics.getInstance().logImpression("IAM_product");
                        }
                        // Moves the page counter forward, so the next buildRequest, whether from
                        // load-more or not, asks for the following page.
                        tabLoadStates[0] += 1;
                        break;

                    case 3: // 錯誤
                        binding.refreshLayout.setRefreshing(false);
                        // After an error, the review tab is disabled and the header is cleared
                        // before the message is shown.
                        binding.reviewTab.setClickable(false);

                        binding.productItem.reset();

                        ErrorHandler.handle(hostContext, dataResource.getMessage());
                        break;

                    case 4: // 讀取中
                        binding.refreshLayout.setRefreshing(true);
                        break;

                    case 5: // 已全部讀完
                        tabLoadedFlags[0] = true;
                        binding.refreshLayout.setRefreshing(false);
                        break;
                }
            }
        });

        viewModel.getReviewData().observe(this, new ResultObserver<Resource<ProductArticlesData>>() {
            @Override
            public void onChanged(Resource<ProductArticlesData> articlesResource) {

                switch (articlesResource.getStatus()) {
                    case 2: // 成功
                        binding.refreshLayout.setRefreshing(false);

                        // The header receives the number of articles in this result, as a string,
                        // alongside the server's articleCount and rating values.
                        adapter.setReviewHeader(
                                articlesResource.getData().radarUrl,
                                articlesResource.getData().ratingLargeImageUrl,
                                String.valueOf(articlesResource.getData().articleList.size()),
                                articlesResource.getData().articleCount,
                                articlesResource.getData().star,
                                articlesResource.getData().ratingMax
                        );

                        adapter.setReviewAd(articlesResource.getData().isAd);
                        // The loaded state is cleared on each success. Status 5 sets it again and
                        // forces a full redraw so the adapter can show the finished state.
                        adapter.setReviewsLoaded(false);
                        adapter.setReviews(articlesResource.getData().articleList);
                        break;

                    case 3: // 錯誤
                        binding.refreshLayout.setRefreshing(false);

                        ErrorHandler.handle(hostContext, articlesResource.getMessage());
                        break;

                    case 4: // 讀取中
                        binding.refreshLayout.setRefreshing(true);
                        break;

                    case 5: // 已全部讀完
                        binding.refreshLayout.setRefreshing(false);

                        tabLoadedFlags[1] = true;

                        adapter.setReviewsLoaded(true);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        viewModel.getShopData().observe(this, new ResultObserver<Resource<ShopActivityData>>() {
            @Override
            public void onChanged(Resource<ShopActivityData> shopResource) {
                // Results other than success are ignored, so the shop image keeps its current
                // state.
                if (shopResource.getStatus() != 2) {
                    return;
                }

                // other may be null, in which case updateShopImage hides the image.
                shopInfo = shopResource.getData().other;
                updateShopImage();
            }
        });
    }

    /**
     * Copies the store result onto the header item and registers this activity as its favourite
     * listener. onDestroy unregisters it.
     */
    private void bindProductItem(ProductItemData productItem) {
        binding.productItem.setName(productItem.title);
        binding.productItem.setImageUrl(productItem.image);
        binding.productItem.setInventory(productItem.inventory);
        binding.productItem.setStoreInfo(productItem.storeCount, productItem.count);
        binding.productItem.setOnItemSelectListener(this);
        binding.productItem.setUrl(productItem.getUrl());
        binding.productItem.setType(productItem.getType());
        binding.productItem.setProvider(productItem.getProvider());
        binding.productItem.setPgId(productItem.pgId);

        // The price is set only if the header has none yet, so later pages do not replace the
        // price from the first page.
        if (!binding.productItem.hasPrice()) {
            binding.productItem.setPrice(productItem.getSpannableStringPrice(hostContext));
        }

        // The header's selected state mirrors whether the product is already in the collection.
        binding.productItem.setSelected(productItem.isCollection());
    }

    /*
     * 從其他頁面成功返回（request code 21 或 1001）時，重新讀取賣場列表。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request codes 21 and 1001, an OK result is passed on to this screen's caller, and
        // the store list reloads from page 1.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21:
            case 1001:
                if (RESULT_OK == resultCode) {
                    setResult(RESULT_OK);

                    resetTabState(0);
                    adapter.submitRequest(viewModel.buildRequest(hostContext, pdId, productTitle, tabLoadStates[0], deepLinkUrl));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.getInstance().logScreenView(getClass(), "product");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the header's reference back to this activity.
        binding.productItem.setOnItemSelectListener(null);
    }

    /**
     * ListItem.OnItemSelectListener 實作。
     *
     * @param isAdded true 代表要新增收藏，false 則是取消收藏。
     */
    @Override
    public void onItemSelect(boolean isAdded, ListItem listItem) {

        // Without a network connection, the toggle is ignored and no feedback is given.
        if (!DimensionUtils.isNetworkAvailable(hostContext)) {
            return;
        }

        // The same event is logged for both adding and removing.
        Analytics.getInstance().logEvent("favorite", "add2fav", "product detail");

        if (isAdded) {
            addToFavorites(listItem.getPgId(), listItem.getName(), listItem.getType(), listItem.getProvider());
            return;
        }

        removeFromFavorites(listItem.getPgId(), listItem.getName(), listItem.getType(), listItem.getProvider());
    }

    /**
     * The result carries the new collection state and the list position from the launch extras (0
     * if absent), so the launching screen can update that row.
     */
    private void addToFavorites(String pgId, String name, String type, String provider) {
        Intent result = new Intent();
        result.putExtra("is_collection", true);
        result.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(RESULT_OK, result);

        // The worker receives the action string "add"; the removal path passes "remove_1" instead.
        CollectWorker.enqueueCollectionUpdate(hostContext, "add", pgId, name, type, provider);
        Toast.makeText(getApplicationContext(), R.string.collection_add, Toast.LENGTH_SHORT).show();
    }

    private void removeFromFavorites(String pgId, String name, String type, String provider) {
        Intent result = new Intent();
        result.putExtra("is_collection", false);
        result.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(RESULT_OK, result);

        CollectWorker.enqueueCollectionUpdate(hostContext, "remove_1", pgId, name, type, provider);
        Toast.makeText(getApplicationContext(), R.string.collection_delete, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when shop data arrives. It hides the image when shop data is null; otherwise it loads
     * click2's image and shows it.
     */
    private void updateShopImage() {
        if (shopInfo == null) {
            binding.shopImage.setVisibility(View.GONE);
        } else {
            ImageLoader.load(shopInfo.click2.imageUrl, binding.shopImage);
            binding.shopImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index 0 resets the store list and index 1 resets the reviews: each clears the adapter's
     * items, the finished flag and the page counter. Other indexes do nothing.
     */
    private void resetTabState(int tabIndex) {
        switch (tabIndex) {
            case 0:
                adapter.resetProducts();
                tabLoadedFlags[0] = false;
                tabLoadStates[0] = 1;
                break;

            case 1:
                adapter.resetReviews();
                tabLoadedFlags[1] = false;
                tabLoadStates[1] = 1;
                break;

            default:
                break;
        }
    }
}
