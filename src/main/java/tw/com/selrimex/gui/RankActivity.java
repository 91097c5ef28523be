/*
 * Shows ranking lists per category in a ViewPager2, with a TabLayout kept in step with the pages.
 * onCreate asks the ViewModel for the entry with an empty category name. The first successful
 * result, arriving while the adapter has no pages, builds one tab per ViewModel category, gives
 * the categories to the adapter and jumps to the category named in the launch extra. Other
 * categories are requested when the adapter binds a page it has no data for, and each result is
 * stored under the name carried in the result's first value. An OK result for request 1001 clears
 * everything and starts over.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.RankCategoryData;
import tw.com.selrimex.data.RankData;

import unnamed.RankBinding;
import unnamed.RankTabBinding;
import unnamed.RankViewModel;
import unnamed.CategoryAdapter;
import unnamed.BaseActivity;
import unnamed.ResultObserver;
import unnamed.Logger;
import unnamed.ErrorHandler;
import unnamed.Resource;
import unnamed.DimensionUtils;
import unnamed.Analytics;

public class RankActivity extends BaseActivity {

    private static final String logTag = Logger.forClass(RankActivity.class);

    private Context hostContext;
    private RankViewModel viewModel;

    private RankBinding binding;

    private CategoryAdapter categoryAdapter;
    /**
     * Runs the delayed tab selection on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DimensionUtils.setStatusBarColor(this, R.color.status_yellow);

        hostContext = RankActivity.this;
        binding = RankBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this).get(RankViewModel.class);

        // Must exist before setupListeners, which registers its listener and sets it on the
        // ViewPager.
        categoryAdapter = new CategoryAdapter(this);

        setupListeners();
        // The loading indicator stays until the first result of any status reaches the observer,
        // which hides it.
        showLoading();

        categoryAdapter.setDataSource(viewModel.loadCategory(hostContext, categoryAdapter.indexOf(""), ""));
    }

    private void setupListeners() {

        categoryAdapter.setOnCategoryListener(
                new CategoryAdapter.Listener() {
                    @Override
                    public void onCategoryBind(int position, RankCategoryData categoryData) {
                        // Categories the adapter already holds are skipped, so rebinding a page
                        // does not request it again.
                        if (categoryAdapter.hasCategory(categoryData.cname)) {
                            return;
                        }

                        /* 觸發類別的商品列表讀取 */
                        viewModel.loadCategory(
                                hostContext,
                                categoryAdapter.indexOf(categoryData.cname),
                                categoryData.cname
                        );
                    }
                }
        );

        binding.viewPager.setAdapter(categoryAdapter);

        binding.viewPager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                        final TabLayout.Tab tab = binding.tabLayout.getTabAt(position);
                        // A swipe selects the matching tab after 300 ms, only if it is not already
                        // selected. That selection calls setCurrentItem with the same position
                        // without animation.
                        if (!tab.isSelected()) {
                            mainHandler.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            tab.select();
                                        }
                                    },
                                    300
                            );
                        }

                        final String name = categoryAdapter.getCategoryName(position);
                        // No event is logged when the adapter has no name for the position.
                        if (name != null) {
                            Analytics.getInstance()
                                    .logEvent("rank category", "click", name);
                        }
                    }
                }
        );

        binding.tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Jumps to the page directly, without a smooth scroll.
                        binding.viewPager.setCurrentItem(tab.getPosition(), false);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) { }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) { }
                }
        );

        viewModel.getRankResult().observe(this, new ResultObserver<Resource<Pair<String, ArrayList<RankData>>>>() {
            @Override
            public void onChanged(Resource<Pair<String, ArrayList<RankData>>> result) {
                hideLoading();

                switch (result.getStatus()) {
                    case 2: // 成功
                        // Tabs and categories are built only while the adapter is empty, which is
                        // the first success after onCreate or after a reset.
                        if (categoryAdapter.getItemCount() == 0) {
                            /* 主要分類 */
                            for (RankCategoryData data : viewModel.categories) {
                                final RankTabBinding tabBinding = RankTabBinding.inflate(
                                        getLayoutInflater(),
                                        binding.tabLayout,
                                        false
                                );

                                tabBinding.titleView.setText(data.cnameDisplay);
                                binding.tabLayout.addTab(
                                        binding.tabLayout.newTab().setCustomView(tabBinding.getRoot())
                                );
                            }

                            categoryAdapter.setCategories(viewModel.categories);

                            /* 選當前頁籤 */
                            selectTabByName(viewModel.categories, getIntent().getStringExtra("category"));
                        }

                        // Each successful result is stored in the adapter under the category name
                        // carried in the result's first value.
                        categoryAdapter.setItems(result.getData().second, result.getData().first);
                        break;

                    case 3: // 錯誤
                        ErrorHandler.handle(getApplicationContext(), result.getMessage());
                        break;

                    default:
                        break;
                    }
            }
        });
    }

    /**
     * 在順利讀到類別名單後，選定目前使用者正停留在哪一個分頁。
     *
     * @param categories 原始類別名單。
     * @param name       使用者請求的類別，有可能是由 Intent extra 傳進來。
     */
    private void selectTabByName(ArrayList<RankCategoryData> categories, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        final int size = categories.size();
        for (int i = 0; i < size; i++) {
            // Only the first category whose name matches is selected.
            if (name.equals(categories.get(i).cname)) {
                binding.viewPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (RESULT_OK == resultCode) {
                    // Tabs and adapter are cleared first, so the next success rebuilds them from
                    // scratch.
                    binding.tabLayout.removeAllTabs();
                    categoryAdapter.clear();
                    categoryAdapter.setDataSource(viewModel.loadCategory(hostContext, categoryAdapter.indexOf(""), ""));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.getInstance().logScreenView(getClass(), "rank");
    }
}
