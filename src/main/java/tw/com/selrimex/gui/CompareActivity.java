/*
 * Shows a compared product and its results. The item is fetched by the source url, provider, query
 * and origin carried in the launching intent, its images appear in a swipeable pager, and the
 * results fill a two-column grid with a "more" footer. pageNumber starts at 1, is sent with each
 * item fetch and rises by one after each successful result, so repeated fetches ask for successive
 * pages. A "no more data" result sets hasFailed, which stops further "more" requests. Shop
 * activity data is fetched separately into other, and it controls whether the click-compare image
 * is shown and what it opens.
 */
package tw.com.selrimex.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

import tw.com.selrimex.R;
import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.AnalyticsData;
import tw.com.selrimex.data.CompareItemData;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.data.shop.ShopActivityData;
import tw.com.selrimex.worker.HistoryWorker;

import unnamed.Analytics;
import unnamed.AnalyticsHelper;
import unnamed.BaseActivity;
import unnamed.CollectActions;
import unnamed.CompareBinding;
import unnamed.CompareViewModel;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.FeatureFlags;
import unnamed.ImagePagerAdapter;
import unnamed.ItemPageAdapter;
import androidx.fragment.app.FragmentResultListener;
import unnamed.ImageLoader;
import unnamed.IntentLauncher;
import unnamed.LightboxDialog;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.RebateDialog;
import unnamed.Resource;
import unnamed.ResultObserver;

public class CompareActivity extends BaseActivity {
    public static final String TAG = Logger.makeTag(CompareActivity.class);

    private Context context;
    private CompareBinding binding;
    private CompareViewModel viewModel;
    private ImagePagerAdapter pagerAdapter;
    private ItemPageAdapter gridAdapter;
    /**
     * Null until the shop activity request succeeds. The click-compare image stays inert while
     * this or its clickCompare is null.
     */
    private ShopActivityData.Other other;
    /**
     * Null before the first successful item result, then replaced by each later successful page.
     * The grid click, favourite and action-sheet handlers all act on whichever item is current.
     */
    private CompareItemData compareItem;
    private String query;
    /**
     * The page number sent with the next item request. It is incremented only on success, so an
     * error or loading status leaves it unchanged and a retry asks for the same page.
     */
    private int pageNumber = 1;
    /**
     * Set when the item result reports status 5. Nothing in this class clears it, so the "more"
     * footer stays disabled for the rest of the activity's life.
     */
    private boolean hasFailed = false;
    /**
     * Receives the actions chosen in the CollectActions sheet, which is opened in compare mode
     * from the action bar.
     */
    private CollectActions.CompareListener actionListener = new CollectActions.CompareListener() {
        @Override
        public void onComparePageClick() {
            CollectActions.openComparePage(context, getIntent().getStringExtra("from"), compareItem);
        }

        @Override
        public void onCompareStatusClick(CompareStatusData compareStatusData) {
            // A non-null status from the sheet replaces the item's stored status. A null one keeps
            // the existing status before the status view is shown.
            if (compareStatusData != null) {
                compareItem.compareStatusData = compareStatusData;
            }
            CollectActions.showCompareStatus(context, compareItem, "compare_page");
        }

        @Override
        public void onCollectClick() {
            // Routes through the favourite button's click handler, so the login check and
            // favourite/price-alert toggling live in one place.
            if (binding.favoriteButton != null) {
                binding.favoriteButton.performClick();
            }
        }

        @Override
        public void onTrackClick() {
            CollectActions.toggleTrack(context, compareItem, binding.favoriteButton, "compare_page");
        }
    };
    /**
     * Shared by every grid item. It works on compareItem, not on data bound to the clicked view;
     * only the view's tag can supply different analytics data.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored until a non-empty item has loaded.
            if (compareItem == null || compareItem.isEmpty()) {
                return;
            }

            // The history profile prefers the analytics payload's "unit" entry. For example, a
            // payload with "unit" mapped to "banner" records "banner", while a missing payload or
            // key falls back to getType().
            String profile = (compareItem.analytics != null && compareItem.analytics.payload != null
                    && compareItem.analytics.payload.containsKey("unit"))
                    ? compareItem.analytics.payload.get("unit") : compareItem.getType();
            HistoryWorker.enqueueHistory(context, compareItem, profile, gridAdapter.getSourceName());
            // Items with a rebate point open the rebate dialog only while online. Offline, or
            // without a rebate point, the click is tracked and the url opens in a custom tab
            // instead.
            if (compareItem.isRebatePoint() && NetworkUtils.isOnline(context)) {
                RebateDialog dialog = RebateDialog.newInstance(compareItem.getUrl(), compareItem.rebatePoint);
                dialog.show(getSupportFragmentManager(), RebateDialog.TAG);
            } else {
                // A non-null view tag must be an AnalyticsData, or the cast throws. Without a tag,
                // the item's own analytics are used for both tracking calls.
                Analytics.getInstance().trackAnalytics((v.getTag() != null) ? (AnalyticsData) v.getTag() : compareItem.analytics);
                AnalyticsHelper.trackOutboundClickWithData(compareItem,
                        (v.getTag() != null) ? (AnalyticsData) v.getTag() : compareItem.analytics);
                IntentLauncher.openInCustomTab(context, compareItem.getUrl());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When request 1001 returns RESULT_OK, the item is fetched again with the same intent
        // extras, the current query and the current pageNumber.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            viewModel.fetchCompareItem(context, getIntent().getStringExtra("source_url"),
                    getIntent().getStringExtra("provider"), query,
                    getIntent().getStringExtra("from"), pageNumber);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = CompareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // TextUtils.isEmpty covers both a missing and an empty "q" extra. In either case the
        // default query is used, and the same query is reused for every later page request.
        query = TextUtils.isEmpty(getIntent().getStringExtra("q"))
                ? NetworkUtils.getDefaultQuery(context) : getIntent().getStringExtra("q");
        viewModel = new ViewModelProvider(this).get(CompareViewModel.class);
        pagerAdapter = new ImagePagerAdapter();

        // The grid adapter is built and given its click listener and page tag before setupViews,
        // which attaches it to the recycler.
        gridAdapter = new ItemPageAdapter();
        gridAdapter.setItemClickListener(itemClickListener);
        gridAdapter.setPageTag(query);

        setupViews();

        // Fetch data from url.
        viewModel.fetchCompareItem(context, getIntent().getStringExtra("source_url"),
                getIntent().getStringExtra("provider"), query,
                getIntent().getStringExtra("from"), pageNumber);
        // The shop activity request runs independently of the item fetch. Its result only affects
        // the click-compare image.
        viewModel.fetchShopActivity(context);
    }

    private void setupViews() {
        // Setup image view size.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The image area is made square at full screen width. For example, a 1080-pixel-wide
        // display gives a 1080 by 1080 view.
        int width = displayMetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = binding.imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        binding.imageView.setLayoutParams(layoutParams);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favouriting needs a loaded, non-empty item and a successful login check. When
                // tracking is enabled and the item is both collected and tracked, the price alert
                // is toggled before the favourite itself.
                if (compareItem != null && !compareItem.isEmpty() && DimensionUtils.checkLogin(context)) {
                    if (FeatureFlags.isTrackingEnabled() && compareItem.isCollection() && compareItem.isTrack) {
                        BaseSearchAdapter.togglePriceAlert(v.getContext(), compareItem);
                    }
                    BaseSearchAdapter.toggleFavorite(v.getContext(), binding.favoriteButton, compareItem, true, "compare_page", "compare_page");
                }
            }
        });
        binding.actionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is built from the current compareItem at click time, so it reflects
                // the latest page that has loaded.
                CollectActions.newInstance(compareItem)
                        .setCompareMode(true)
                        .setCompareListener(actionListener)
                        .show(getSupportFragmentManager(), CollectActions.TAG);
            }
        });

        // Setup view pager.
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Converts the zero-based position to a one-based counter. For example, position 0
                // of 5 images shows "1/5". Locale.US keeps the digits in ASCII.
                String indicator = String.format(Locale.US, "%d/%d", position + 1, pagerAdapter.getItemCount());
                binding.pageIndicator.setText(indicator);
            }
        });

        // Setup adapter.
        gridAdapter.setHasFooter(true);
        gridAdapter.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once status 5 has arrived, further clicks on the footer do nothing.
                if (hasFailed) {
                    return;
                }
                // Fetch the next page.
                Analytics.getInstance().trackEvent("compare_more", "click", "compare_page");
                // pageNumber was already incremented by the last success, so this requests the
                // page after the one shown.
                viewModel.fetchCompareItem(context, getIntent().getStringExtra("source_url"),
                        getIntent().getStringExtra("provider"), query,
                        getIntent().getStringExtra("from"), pageNumber);
            }
        });

        // Setup recycler.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // In the two-column grid, view types 1, 2, 3 and 5 take both spans (a full row), and every
        // other type takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = gridAdapter.getItemViewType(position);
                if (type == 1
                        || type == 2
                        || type == 3
                        || type == 5) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(gridAdapter);
        // The cast below works because GridLayoutManager extends LinearLayoutManager.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The banner stays as it is until shop data with a click-compare entry has loaded.
                if (other == null || other.clickCompare == null) {
                    return;
                }
                // Coming to rest with item 0 fully visible brings the button back, and dragging
                // hides it. The settling state and coming to rest elsewhere leave it unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Check the position of first visible item.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position == 0) {
                        // The first item is visible, show click compare button.
                        DimensionUtils.setViewVisibility(binding.clickCompareImage, View.VISIBLE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Dragging the list, hide click compare button.
                    DimensionUtils.setViewVisibility(binding.clickCompareImage, View.GONE);
                }
            }
        });
        binding.clickCompareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until the shop data with a click-compare entry has arrived.
                if (other == null || other.clickCompare == null) {
                    return;
                }
                // If the shop data demands an app upgrade, the upgrade dialog is shown instead of
                // tracking the click and opening the event url.
                if (other.isForceAppUpgrade()) {
                    DimensionUtils.showUpgradeDialog(context);
                } else {
                    Analytics.getInstance().trackAnalytics(other.clickCompare.analytics);
                    IntentLauncher.openEventUrl(CompareActivity.this, other.clickCompare.url);
                }
            }
        });

        // Setup result listener of slide show.
        getSupportFragmentManager().setFragmentResultListener(LightboxDialog.TAG, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                // Slide the view pager to the selected image.
                int index = result.getInt("select_index");
                // Passing false jumps straight to the chosen image, without animating through the
                // pages in between.
                binding.viewPager.setCurrentItem(index, false);
            }
        });

        // Setup view models' listeners.
        viewModel.getOtherResult().observe(this, new ResultObserver() {
            public void onResult(Resource resource) {
                // Only a successful shop result is used. Loading and error statuses leave other
                // and the button as they were.
                if (resource.getStatus() != 2) {
                    return;
                }
                ShopActivityData shopData = (ShopActivityData) resource.getData();
                other = shopData.other;
                bindCompareButton();
            }

            @Override
            public void onChanged(Object o) {
                onResult((Resource) o);
            }
        });
        viewModel.getItemResult().observe(this, new ResultObserver() {
            // Status codes: 2 success, 3 error, 4 loading, 5 no more data.
            public void onResult(Resource resource) {
                int status = resource.getStatus();
                if (status == 2) {
                    hideLoading();
                    // The counter is raised before the item is handled, so the next "more" request
                    // asks for the following page.
                    pageNumber++;
                    compareItem = (CompareItemData) resource.getData();
                    // An empty result hides the action bar, favourite button, indicator and pager
                    // and shows the empty view. A non-empty one reverses this and syncs the
                    // favourite state.
                    if (compareItem.isEmpty()) {
                        binding.actionBar.setVisibility(View.GONE);
                        binding.favoriteButton.setVisibility(View.GONE);
                        binding.pageIndicator.setVisibility(View.GONE);
                        binding.viewPager.setVisibility(View.GONE);
                        binding.emptyView.setVisibility(View.VISIBLE);
                        binding.emptyView.setImageUrl(R.drawable.error_no_compare);
                    } else {
                        binding.actionBar.setVisibility(View.VISIBLE);
                        binding.favoriteButton.setVisibility(View.VISIBLE);
                        binding.favoriteButton.setSelected(compareItem.isCollection());
                        binding.pageIndicator.setVisibility(View.VISIBLE);
                        binding.viewPager.setVisibility(View.VISIBLE);
                        binding.emptyView.setVisibility(View.GONE);
                        pagerAdapter.setItem(compareItem);
                    }
                    // Runs for empty and non-empty items alike, so the grid always reflects the
                    // latest page.
                    gridAdapter.updatePage(compareItem);
                } else if (status == 3) {
                    hideLoading();
                    // An error sets the empty-view image and shows a toast, but leaves every
                    // view's visibility unchanged.
                    binding.emptyView.setImageUrl(R.drawable.error_no_compare);
                    ErrorHandler.showErrorToast(context, resource.getMessage());
                } else if (status == 4) {
                    showLoading();
                } else if (status == 5) {
                    hideLoading();
                    hasFailed = true;
                    // The empty image is set only if no item has ever loaded, so content that is
                    // already shown stays in place.
                    if (compareItem == null) {
                        binding.emptyView.setImageUrl(R.drawable.error_no_compare);
                    }
                }
            }

            @Override
            public void onChanged(Object o) {
                onResult((Resource) o);
            }
        });
    }

    /**
     * Shows the click-compare image, loading its picture, when the shop data has a clickCompare
     * entry, and hides it otherwise. It is called after each successful shop result.
     */
    private void bindCompareButton() {
        if (other != null && other.clickCompare != null) {
            ImageLoader.load(other.clickCompare.imageUrl, binding.clickCompareImage);
            binding.clickCompareImage.setVisibility(View.VISIBLE);
        } else {
            binding.clickCompareImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // The screen view is recorded on every resume, not only when the activity is first
        // created.
        super.onResume();
        Analytics.getInstance().trackScreen(getClass(), "compare");
    }
}
