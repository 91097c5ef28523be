/*
 * Shows one shop item page, with a square image pager, collect and compare buttons, and a
 * two-column list of related results. onCreate builds the ShopRepository view model and both
 * adapters, initViews wires the listeners and observes the item LiveData, and then page pageNumber
 * is requested with the intent extras source_url, query and provider. Each successful result
 * stores itemData, updates both adapters and advances pageNumber, so the more button and a
 * RESULT_OK from request 1001 fetch the next page with the same extras. itemData is shared by
 * every listener, and each click guards on it being present and non-empty where it needs the item.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.AnalyticsData;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.data.shop.ItemPageData;
import tw.com.selrimex.worker.HistoryWorker;

import androidx.fragment.app.FragmentResultListener;
import unnamed.ResultObserver;
import unnamed.Logger;
import unnamed.IntentLauncher;
import unnamed.ErrorHandler;
import unnamed.RebateDialog;
import unnamed.ImagePagerAdapter;
import unnamed.ItemPageAdapter;
import unnamed.Resource;
import unnamed.NetworkUtils;
import unnamed.ShopRepository;
import unnamed.DimensionUtils;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.LightboxDialog;
import unnamed.AnalyticsHelper;
import unnamed.ActivityItemPageBinding;
import unnamed.CollectActions;
import unnamed.FeatureFlags;

public class ItemPageActivity extends BaseActivity {

    private static final String logTag = Logger.makeTag(ItemPageActivity.class);

    private Context context;
    private ShopRepository viewModel;
    private ActivityItemPageBinding binding;
    private ItemPageAdapter resultAdapter;
    private ImagePagerAdapter pagerAdapter;

    private ItemPageData itemData;
    /**
     * Starts at 1 for the first request and is increased only by a successful result, so a failed
     * request repeats the same page number.
     */
    private int pageNumber = 1;

    /**
     * Set only in the status 5 branch; once set, the more button returns early and sends no
     * further requests.
     */
    private boolean isLoading = false;

    /**
     * Callbacks from the CollectActions compare dialog, which all act on the current itemData.
     */
    private CollectActions.CompareListener compareListener = new CollectActions.CompareListener() {
        @Override
        public void onComparePageClick() {
            CollectActions.openComparePage(context, null, itemData);
        }

        @Override
        public void onCompareStatusClick(CompareStatusData compareStatusData) {
            // A null status leaves the stored compareStatusData as it was before the dialog is
            // shown.
            if (compareStatusData != null) {
                itemData.compareStatusData = compareStatusData;
            }
            CollectActions.showCompareStatus(context, itemData, "item_page");
        }

        @Override
        public void onCollectClick() {
            if (binding.collectButton != null) {
                // Sends the click through the collect button's own listener, so the login check
                // and favorite toggle are shared with a direct tap.
                binding.collectButton.performClick();
            }
        }

        @Override
        public void onTrackClick() {
            CollectActions.toggleTrack(context, itemData, binding.collectButton, "item_page");
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The unit comes from the analytics payload key "unit" when present, otherwise from
            // itemData.getType(), and is stored with the history entry.
            if (itemData != null && !itemData.isEmpty()) {
                String unit;
                if (itemData.analytics != null && itemData.analytics.payload != null
                        && itemData.analytics.payload.containsKey("unit")) {
                    unit = itemData.analytics.payload.get("unit");
                } else {
                    unit = itemData.getType();
                }
                HistoryWorker.enqueueHistory(context, itemData, unit, resultAdapter.getSourceName());
                // A rebate item with a network connection opens RebateDialog instead of tracking
                // the click and opening the URL in a custom tab.
                if (itemData.isRebatePoint() && NetworkUtils.isConnected(context)) {
                    RebateDialog rebateDialog = RebateDialog.newInstance(itemData.getUrl(), itemData.rebatePoint);
                    rebateDialog.show(getSupportFragmentManager(), RebateDialog.TAG);
                } else {
                    // AnalyticsData in the clicked view's tag takes priority over
                    // itemData.analytics for both tracking calls.
                    Analytics.getInstance().trackClick(view.getTag() != null ? (AnalyticsData) view.getTag() : itemData.analytics);
                    AnalyticsHelper.trackOutboundClickWithData(itemData,
                            view.getTag() != null ? (AnalyticsData) view.getTag() : itemData.analytics);

                    IntentLauncher.openInCustomTab(context, itemData.getUrl());
                }
            }
        }
    };

    private void initViews() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width and height are both set to the screen width, so a 1080 px wide display gets a
        // 1080x1080 picture area.
        int pictureWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = binding.pictureLayout.getLayoutParams();
        params.width = pictureWidth;
        params.height = pictureWidth;
        binding.pictureLayout.setLayoutParams(params);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemData != null && !itemData.isEmpty()) {
                    // Nothing is toggled unless checkLogin passes.
                    if (DimensionUtils.checkLogin(context)) {
                        // The price alert is toggled first, and only when the feature flag is on
                        // and the item is already collected and tracked; the favorite toggle runs
                        // either way.
                        if (FeatureFlags.isPriceTrackEnabled()
                                && itemData.isCollection() && itemData.isTrack) {
                            BaseSearchAdapter.togglePriceAlert(v.getContext(), itemData);
                        }

                        BaseSearchAdapter.toggleFavorite(v.getContext(), binding.collectButton, itemData,
                                true, "item_page", "item_page");

                    }
                }
            }
        });
        binding.compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectActions.newInstance(itemData)
                        .setCompareMode(true)
                        .setCompareListener(compareListener)
                        .show(getSupportFragmentManager(), CollectActions.TAG);
            }
        });

        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Position 0 of 5 images gives "1/5"; Locale.US keeps the digits in ASCII.
                String pageText = String.format(Locale.US, "%d/%d", (position + 1),
                        pagerAdapter.getItemCount());
                binding.pageIndicator.setText(pageText);
            }
        });

        resultAdapter.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading) {
                    return;
                }
                Analytics.getInstance().trackEvent("compare_more", "click", "item_page");
                viewModel.requestItemPage(context, getIntent().getStringExtra("source_url"),
                        getIntent().getStringExtra("query"),
                        getIntent().getStringExtra("provider"), pageNumber);
                // The source name is read after the request so the adapter gets the URL of the
                // request just sent.
                resultAdapter.setSourceName(viewModel.getLastRequestUrl());
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 1, 2, 3 and 5 span both grid columns; every other type takes one
                // column.
                int viewType = resultAdapter.getItemViewType(position);
                switch (viewType) {
                case 1:
                case 2:
                case 3:
                case 5:
                    return 2;
                }
                return 1;
            }
        });

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(resultAdapter);

        getSupportFragmentManager().setFragmentResultListener(LightboxDialog.TAG, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle bundle) {
                // The index chosen in the lightbox moves the pager straight there, without a
                // scroll animation.
                int selectIndex = bundle.getInt("select_index");
                binding.viewPager.setCurrentItem(selectIndex, false);
            }
        });

        viewModel.getItemLiveData().observe(this, new ResultObserver<Resource<ItemPageData>>() {
            @Override
            public void onChanged(Resource<ItemPageData> result) {
                switch (result.getStatus()) {
                // Stops progress and blocks further more-clicks; if no item has loaded yet, an
                // image is shown in emptyImageView.
                case 5:
                    hideProgress();
                    isLoading = true;
                    if (itemData == null) {
                        binding.emptyImageView.setImageUrl(2131231188);
                    }
                    break;
                case 2:
                    // The page number is advanced before the data is checked, so an empty result
                    // also moves on to the next page.
                    pageNumber = pageNumber + 1;
                    itemData = result.getData();
                    // An empty item hides the pager, indicator and both action buttons and shows
                    // emptyImageView in their place.
                    if (itemData.isEmpty()) {
                        binding.compareButton.setVisibility(View.GONE);
                        binding.collectButton.setVisibility(View.GONE);
                        binding.pageIndicator.setVisibility(View.GONE);
                        binding.viewPager.setVisibility(View.GONE);
                        binding.emptyImageView.setVisibility(View.VISIBLE);
                        binding.emptyImageView.setImageUrl(2131231188);
                    } else {
                        binding.compareButton.setVisibility(View.VISIBLE);
                        binding.collectButton.setVisibility(View.VISIBLE);
                        // The collect button's selected state mirrors whether the item is already
                        // collected.
                        binding.collectButton.setSelected(itemData.isCollection());
                        binding.pageIndicator.setVisibility(View.VISIBLE);
                        binding.viewPager.setVisibility(View.VISIBLE);
                        binding.emptyImageView.setVisibility(View.GONE);
                        pagerAdapter.setItem(itemData);
                    }
                    // The result list is updated for empty and non-empty items alike.
                    resultAdapter.updatePage(itemData);

                    hideProgress();
                    break;
                // Shows an image in emptyImageView and hands the error to ErrorHandler, leaving
                // itemData as it was.
                case 3:
                    hideProgress();
                    binding.emptyImageView.setImageUrl(2131231188);
                    ErrorHandler.showError(context, result.getError());
                    break;
                case 4:
                    showProgress();
                    break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 1001 requests pageNumber again with the same intent extras.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                viewModel.requestItemPage(context, getIntent().getStringExtra("source_url"),
                        getIntent().getStringExtra("query"),
                        getIntent().getStringExtra("provider"), pageNumber);
                resultAdapter.setSourceName(viewModel.getLastRequestUrl());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivityItemPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Initialize view model and adapters.
        viewModel = new ViewModelProvider(this).get(ShopRepository.class);
        // Both adapters and the view model must exist before initViews, which attaches and
        // observes them.
        resultAdapter = new ItemPageAdapter();
        pagerAdapter = new ImagePagerAdapter();

        resultAdapter.setItemClickListener(itemClickListener);

        // initViews runs before the first request so the observer and the adapters' listeners are
        // in place when results arrive.
        initViews();
        viewModel.requestItemPage(context, getIntent().getStringExtra("source_url"),
                getIntent().getStringExtra("query"),
                getIntent().getStringExtra("provider"), pageNumber);
        resultAdapter.setSourceName(viewModel.getLastRequestUrl());
        // The query extra serves both as a request parameter and as the adapter's page tag.
        resultAdapter.setPageTag(getIntent().getStringExtra("query"));

    }

    @Override
    protected void onDestroy() {
        // Dropping the binding releases the view hierarchy held by this activity.
        binding = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(this.getClass(), "item page");
    }

}
