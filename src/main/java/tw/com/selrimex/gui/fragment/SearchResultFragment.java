/*
 * Shows search results for one query in three tabs, and each tab keeps its own adapter, filter
 * state, page counter and loading flags, all indexed by tab position 0, 1 and 2. A query can
 * arrive from the fragment arguments, the edit box, a tapped suggestion, voice input or another
 * screen's result. search() commits the query, resets every tab and posts searchRunnable, which
 * asks SearchViewModel for page 1 of the current tab with a URL built from that tab's state.
 * Results come back through the search-result LiveData tagged with their tab, are appended to that
 * tab's adapter and advance its page; scrolling near the end requests the next page, and an empty
 * tab is fetched the first time it is shown. Sort, category, price, advanced-filter and chip
 * actions change only the current tab's state, reset it and reload from page 1. onCreate must
 * build the adapters and states before onViewCreated wires the view, and onResume applies the
 * arguments once and then clears them.
 */
package tw.com.selrimex.gui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Random;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.adapter.search.SearchAllListGridAdapter;
import tw.com.selrimex.adapter.search.SearchBidListGridAdapter;
import tw.com.selrimex.adapter.search.SearchFeebeeListGridAdapter;
import tw.com.selrimex.data.AnalyticsMessageData;
import tw.com.selrimex.data.MissionData;
import tw.com.selrimex.data.PriceRangeData;
import tw.com.selrimex.data.ProviderData;
import tw.com.selrimex.data.SearchCategoryData;
import tw.com.selrimex.data.SearchResultData;
import tw.com.selrimex.data.shop.ShopActivityData;
import tw.com.selrimex.gui.SearchAdvancedActivity;

import unnamed.Analytics;
import unnamed.CategoryDialog;
import unnamed.ClearFilterTagBinding;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.FeatureFlags;
import unnamed.FilterTagBinding;
import unnamed.FragmentSearchResultBinding;
import unnamed.GridSpacingDecoration;
import unnamed.HeaderScrollListener;
import unnamed.ImageLoader;
import unnamed.ImageRequestController;
import unnamed.IntentLauncher;
import unnamed.LoadMoreListener;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PriceFilterState;
import unnamed.PriceRangeDialog;
import unnamed.Resource;
import unnamed.ResultObserver;
import unnamed.SearchViewModel;
import unnamed.ShortcutDialog;
import unnamed.SortDialog;
import unnamed.SuggestionViewModel;
import unnamed.TimeFormatUtil;

public class SearchResultFragment extends BaseFragment {
    private static final String TAG = Logger.makeTag(SearchResultFragment.class);

    // tabs
    private static final int TAB_FEEBEE = 0;
    /**
     * The tab constants are both TabLayout positions and indexes into adapters, tabStates,
     * loadingFlags, noMoreFlags and messageSources, so they must follow the order in which
     * onViewCreated adds the three tabs and onCreate lists the adapter classes.
     */
    private static final int TAB_BID = 1;
    private static final int TAB_ALL = 2;

    // view modes
    private static final int MODE_LIST = 1;
    /**
     * The view mode decides the grid span count: MODE_LIST gives 1 column and MODE_BIG gives 2. It
     * is also passed to each adapter through setViewMode, and buildSearchUrl sends the adapter's
     * matching code as the mode parameter.
     */
    private static final int MODE_BIG = 2;

    /**
     * Sent as the n parameter of every search URL. The page number in each tab state starts at 1
     * after resetTab and goes up by one after each response that has at least one doc.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Result code for SearchAdvancedActivity. onActivityResult handles it by rewriting the current
     * tab's filters from the returned extras and reloading that tab.
     */
    private static final int REQUEST_CODE_ADVANCED = 2003;

    /**
     * The bundle becomes the fragment arguments. onResume reads them only once through
     * applyArguments and readArguments (keys such as q, tab, url, pl, ph, sort, mode), then clears
     * them.
     */
    public static SearchResultFragment newInstance(Bundle bundle) {
        final SearchResultFragment searchResultFragment = new SearchResultFragment();
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    // basic data
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Per-tab arrays of length 3. loadingFlags[tab] is set when the view model reports a request
     * start (status 4) and cleared on status 2 or 3, and while it is set load-more requests are
     * blocked. noMoreFlags[tab] becomes true when a page comes back with no docs and is cleared
     * only by resetTab.
     */
    private BaseSearchAdapter[] adapters = new BaseSearchAdapter[3];
    private int currentTab = TAB_FEEBEE;
    private boolean[] loadingFlags = {false, false, false};
    private boolean[] noMoreFlags = {false, false, false};
    /**
     * Holds the analytics-message LiveData last observed for each tab, so that the next search on
     * the same tab can remove the old observers before it attaches a new query.
     */
    private LiveData[] messageSources = new LiveData[3];

    // view mode
    private int viewMode = MODE_LIST;

    // current search url
    private String sourceUrl;

    // query
    private String inputText;
    /**
     * query is the committed search term used in URLs and analytics, and only applySearchQuery or
     * the clear button change it. inputText is the live trimmed edit-box text, which is used to
     * load suggestions and to highlight matches in them.
     */
    private String query;
    /**
     * Tag of the filter the user changed last. When the first page of that tab arrives,
     * buildFilterTags moves the chip with this tag to the front and then sets the key back to
     * null.
     */
    private String pendingFilterKey;

    // bid search criteria
    private int bidItemType = 0;
    /**
     * Used only by the bid tab: these payment codes are joined with commas into the pmts
     * parameter, and bidItemType is sent as qt. clearTab clears both. readArguments and the
     * advanced-filter result can set them.
     */
    private ArrayList payTypes = new ArrayList();

    // tab states
    private PriceFilterState[] tabStates = new PriceFilterState[3];

    // decoration
    private DividerItemDecoration itemDecoration;
    /**
     * Both decorations are created once in onViewCreated and swapped by switchDecoration: the
     * divider is used in list mode and the two-column spacing in big mode.
     */
    private GridSpacingDecoration spacingDecoration;

    // view models
    private SearchViewModel searchViewModel;
    private SuggestionViewModel suggestionViewModel;
    /**
     * Image request controller shared with all three adapters. It is paused while the list is
     * dragged, resumed when scrolling stops, and released and set to null in onDestroy, so the
     * scroll listener checks for null.
     */
    private ImageRequestController requestQueue;

    // other data
    private ShopActivityData.Other otherData;

    // utilities
    private InputMethodManager inputMethodManager;
    /**
     * Registered in onCreate because registerForActivityResult has to be called before the
     * fragment reaches the started state. Its callback puts the first recognized phrase into the
     * edit box and searches for it.
     */
    private ActivityResultLauncher<Intent> voiceLauncher;
    /**
     * One layout manager serves every tab. On a tab switch the adapter is swapped, and
     * applyTabView saves and restores each tab's scroll state in the tab's extra field.
     */
    private GridLayoutManager layoutManager;

    // need loading shop activity?
    private boolean needRefresh = true;

    // handler
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main thread by search(), so the request runs after the caller returns; onStop
     * removes it if it has not run yet. Only currentTab is fetched here. The other tabs keep empty
     * adapters and load when they are selected, through the check in the tab listener.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // needRefresh stays true until the shop-activity observer receives a result with
            // status 2, so shop activity is requested again with every search until one load
            // succeeds.
            if (needRefresh) {
                searchViewModel.loadShopActivity(getContext());
            }

            // Sets the tab's page back to 1 and empties its adapter before buildSearchUrl reads
            // the page, so this request always asks for the first page.
            resetTab(currentTab);

            // The same tab-to-tag mapping (s, bid, all) is used by the tab listener, so results
            // are tracked the same way whichever path loaded them.
            switch (currentTab) {
                case TAB_FEEBEE:
                    adapters[currentTab].setTrackingTag("s");
                    break;

                case TAB_BID:
                    adapters[currentTab].setTrackingTag("bid");
                    break;

                case TAB_ALL:
                    adapters[currentTab].setTrackingTag("all");
                    break;
            }

            // The view model returns an analytics source that the adapter keeps. The result items
            // arrive later through getSearchResult, observed in onViewCreated, and are tagged with
            // the currentTab passed here.
            adapters[currentTab].setAnalyticsSource(searchViewModel.search(getContext(),
                    buildSearchUrl(currentTab), query, currentTab, tabStates[currentTab].page));
        }
    };

    // binding
    private FragmentSearchResultBinding binding;

    // binding listener
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 按下enter or search鈕
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                // The text is trimmed, so blank or whitespace-only input does nothing. For other
                // text, clearSearch drops the filters of all three tabs before the new query is
                // committed and run.
                final String q = binding.searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(q)) {
                    clearSearch();
                    search(q);
                }

                // true – if you have consumed the event, false if you have not or want the default behavior.
                return true;
            }
            // Editor actions other than search or enter keep the default handling.
            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Kept trimmed so that an edit box holding only spaces counts as empty and hides the
            // suggestion view and the clear button.
            inputText = s.toString().trim();
            // Old suggestion rows are removed on every edit. New rows are added only when the
            // suggestion LiveData delivers a successful result for the loaded text.
            binding.suggestionList.removeAllViews();
            if (inputText.isEmpty()) {
                DimensionUtils.setVisibility(binding.suggestionView, View.GONE);
                DimensionUtils.setVisibility(binding.clearButton, View.GONE);
                // The voice button comes back only while the feature flag allows voice search, the
                // same rule onViewCreated applies at start.
                if (!FeatureFlags.isVoiceSearchHidden()) {
                    DimensionUtils.setVisibility(binding.voiceButton, View.VISIBLE);
                }
            } else {
                DimensionUtils.setVisibility(binding.clearButton, View.VISIBLE);
                DimensionUtils.setVisibility(binding.voiceButton, View.GONE);
                suggestionViewModel.loadSuggestions(SearchResultFragment.this.getContext(), inputText);
            }
        }
    };

    private SortDialog.OnSortSelectedListener sortListener = new SortDialog.OnSortSelectedListener() {
        @Override
        public void onSortSelected(String value) {
            String sort = null;
            switch (value) {
                case "rp":
                    // Picking the sort that is already in effect returns at once, so no analytics
                    // event is sent and no reload happens.
                    if ("rp".equals(tabStates[currentTab].sort)) {
                        return;
                    }

                    tabStates[currentTab].sort = "rp";
                    updateSortLabel("rp");
                    // The tab state keeps the short code (rp, p or d) that buildSearchUrl sends as
                    // sort. The longer word is used only as the analytics label and value. For
                    // example, choosing p stores "p", changes the button label to low-to-high and
                    // sends the event with L2H.
                    sort = "H2L";
                    break;
                case "p":
                    if ("p".equals(tabStates[currentTab].sort)) {
                        return;
                    }

                    tabStates[currentTab].sort = "p";
                    updateSortLabel("p");
                    sort = "L2H";
                    break;
                case "d":
                    if ("d".equals(tabStates[currentTab].sort)) {
                        return;
                    }

                    tabStates[currentTab].sort = "d";
                    updateSortLabel("d");
                    sort = "relativity";
                    break;
            }

            // The analytics action is "sort" for tab 0 and gets " bid" or " all" added for the
            // other tabs.
            String action = "sort";
            switch (currentTab) {
                case TAB_BID:
                    action += " bid";
                    break;

                case TAB_ALL:
                    action += " all";
                    break;
            }
            Analytics.getInstance().sendEvent(action, sort, sort);
            // The order matters: the filter indicator is refreshed, the header is shown again, and
            // resetTab runs before buildSearchUrl, so the reload starts at page 1 with an empty
            // adapter.
            updateFilterBarVisibility(currentTab);
            // reset header
            resetHeaderState();

            // reset tab & load data
            resetTab(currentTab);
            adapters[currentTab].setAnalyticsSource(searchViewModel.search(getContext(),
                    buildSearchUrl(currentTab), query, currentTab, tabStates[currentTab].page));
        }
    };

    private CategoryDialog.OnCategorySelectedListener categoryListener = new CategoryDialog.OnCategorySelectedListener() {
        @Override
        public void onCategorySelected(SearchCategoryData data) {
            Analytics.getInstance().sendEvent("filter_category", "click", data.name);

            // The category chip is moved to the front when the reloaded first page rebuilds the
            // chips.
            pendingFilterKey = "category";
            // Only categoryId changes. buildSearchUrl sends it as cats whenever it is not 0, and 0
            // means no category filter.
            tabStates[currentTab].categoryId = data.categoryId;
            updateFilterBarVisibility(currentTab);

            // reset header
            resetHeaderState();

            // reset tab & load data
            resetTab(currentTab);
            adapters[currentTab].setAnalyticsSource(searchViewModel.search(getContext(),
                    buildSearchUrl(currentTab), query, currentTab, tabStates[currentTab].page));
        }
    };

    private PriceRangeDialog.OnPriceRangeSelectedListener priceListener = new PriceRangeDialog.OnPriceRangeSelectedListener() {
        @Override
        public void onPriceRangeSelected(PriceRangeData priceRangeData) {
            // A range with neither bound set does not filter. It opens the advanced filter screen
            // by running the filter button's click handler.
            if (priceRangeData.pl == null && priceRangeData.ph == null) {
                // 不限金額用advanced filter
                binding.filterButton.performClick();
            } else {
                // set pl, ph
                pendingFilterKey = "price";
                // A missing bound is stored as 0, which buildSearchUrl leaves out of the URL. For
                // example, pl "100" with ph null gives priceLow 100 and priceHigh 0, so only
                // pl=100 is sent.
                tabStates[currentTab].priceLow = priceRangeData.pl == null ? 0 : Integer.parseInt
                        (priceRangeData.pl);
                tabStates[currentTab].priceHigh = priceRangeData.ph == null ? 0 : Integer.parseInt
                        (priceRangeData.ph);
                updateFilterBarVisibility(currentTab);

                // reset header
                resetHeaderState();
                // reset tab & load data
                resetTab(currentTab);
                adapters[currentTab].setAnalyticsSource(searchViewModel.search(getContext(),
                        buildSearchUrl(currentTab), query, currentTab, tabStates[currentTab].page));
            }
        }
    };

    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The chip's tag, set in createFilterChip, names the filter it removes. The chip
            // leaves the container and its field goes back to its unset value; the clear chip
            // removes every chip and resets the whole tab state. The tab then reloads from page 1.
            switch ((String) view.getTag()) {
                case "price":
                    binding.filterTagContainer.removeView(view);
                    tabStates[currentTab].priceLow = 0;
                    tabStates[currentTab].priceHigh = 0;
                    break;

                case "exclude":
                    binding.filterTagContainer.removeView(view);
                    tabStates[currentTab].excludeText = null;
                    break;

                case "store":
                    binding.filterTagContainer.removeView(view);
                    tabStates[currentTab].matchedProviders.clear();
                    break;

                case "clear":
                    binding.filterTagContainer.removeAllViews();
                    tabStates[currentTab].reset();
                    break;

                case "inventory":
                    binding.filterTagContainer.removeView(view);
                    // Removing the inventory chip stores 0, not -1. buildSearchUrl still sends
                    // inventoryOn=0, while updateFilterBarVisibility counts only values above 0 as
                    // an active filter.
                    tabStates[currentTab].inventory = 0;
                    break;

                case "category":
                    // A categoryId of 0 removes the cats parameter from the next URL.
                    tabStates[currentTab].categoryId = 0;
                    binding.filterTagContainer.removeView(view);
                    break;

            }

            updateFilterBarVisibility(currentTab);
            // reset header
            resetHeaderState();

            // reset tab & load data
            resetTab(currentTab);
            adapters[currentTab].setAnalyticsSource(searchViewModel.search(getContext(),
                    buildSearchUrl(currentTab), query, currentTab, tabStates[currentTab].page));
        }
    };

    /**
     * The scroll listener calls hideHeader and showHeader as the list scrolls. resetHeaderState
     * calls its reset() before it shows the header again.
     */
    private HeaderScrollListener scrollListener = new HeaderScrollListener() {
        @Override
        public void onHide() {
            hideHeader();
        }

        @Override
        public void onShow() {
            showHeader();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adjust-pan makes the window pan to keep the focused field visible when the keyboard
        // opens, so the layout is not resized.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        requestQueue = new ImageRequestController();
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        suggestionViewModel = new ViewModelProvider(this).get(SuggestionViewModel.class);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService
                (Context.INPUT_METHOD_SERVICE);

        // This order must match TAB_FEEBEE, TAB_BID and TAB_ALL. Each adapter is created through
        // its no-argument constructor. The null checks create only what is missing, so adapters
        // and states that already exist on this instance are kept.
        Class[] adapterClasses = {SearchFeebeeListGridAdapter.class, SearchBidListGridAdapter
                .class, SearchAllListGridAdapter.class};
        for (int i = 0; i < 3; ++i) {
            if (tabStates[i] == null) {
                tabStates[i] = new PriceFilterState();
            }

            if (adapters[i] == null) {
                try {
                    adapters[i] = (BaseSearchAdapter) adapterClasses[i].newInstance();
                } catch (Exception e) {
                }
            }

            // Every adapter gets this fragment and the shared image controller, whether it was
            // just created or already existed.
            adapters[i].setFragment(this);
            adapters[i].setImageOptions(requestQueue);
        }

        voiceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object o) {
                handleResult((ActivityResult) o);
            }

            public void handleResult(ActivityResult result) {
                // A cancelled or failed recognition, or a result without data or matches, leaves
                // the screen unchanged.
                if (Activity.RESULT_OK == result.getResultCode() && result.getData() != null) {
                    final Intent data = result.getData();
                    final ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent
                            .EXTRA_RESULTS);
                    if (matches != null && !matches.isEmpty()) {
                        // Only the first and most likely recognition result is used as the query.
                        final String m = matches.get(0);

                        // analytics
                        final String label;
                        // The analytics label follows the tab: "search bid", "search all", or
                        // "search" for tab 0 and any other value.
                        switch (currentTab) {
                            case TAB_BID:
                                label = "search bid";
                                break;

                            case TAB_ALL:
                                label = "search all";
                                break;

                            default:
                                label = "search";
                                break;
                        }
                        Analytics.getInstance().sendEvent("searchquery voice", label, m);

                        // The watcher is detached while the text is set, so the recognized phrase
                        // does not start a suggestion load. Because the watcher does not run, the
                        // clear button is shown by hand.
                        binding.searchEditText.removeTextChangedListener(textWatcher);
                        binding.searchEditText.setText(m);
                        binding.searchEditText.addTextChangedListener(textWatcher);
                        binding.clearButton.setVisibility(View.VISIBLE);

                        // clearSearch drops every tab's filters first, so a voice query starts
                        // with the default filters.
                        clearSearch();
                        search(m);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding lives only between onCreateView and onDestroyView. Callbacks that can run
        // outside that window check it for null before use.
        binding = FragmentSearchResultBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every queued callback also drops a searchRunnable that was posted but has not
        // run.
        handler.removeCallbacksAndMessages(null);
        requestQueue.release();
        requestQueue = null;

        // The committed query, banner data and source URL are dropped, needRefresh is set so shop
        // activity loads again, and each tab is reset to page 1 with an empty adapter.
        query = null;
        otherData = null;
        sourceUrl = null;
        needRefresh = true;

        for (int i = 0; i < 3; ++i) {
            resetTab(i);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding once the view is destroyed; the fragment instance itself can
        // outlive its view.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listeners are removed on pause and added again on resume, so the same watcher is never
        // attached twice.
        binding.searchEditText.removeTextChangedListener(textWatcher);
        binding.searchEditText.setOnEditorActionListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.searchEditText.addTextChangedListener(textWatcher);
        binding.searchEditText.setOnEditorActionListener(editorActionListener);

        // After the first successful call, the arguments are cleared, so later resumes only re-add
        // listeners and send the screen event.
        applyArguments();

        // analytics
        final String label;
        // The screen label follows the selected tab. Tab 0 and any other position use the first
        // label.
        switch (binding.tabLayout.getSelectedTabPosition()) {
            case TAB_FEEBEE:
            default:
                label = "search result acme";
                break;

            case TAB_BID:
                label = "search result bid";
                break;

            case TAB_ALL:
                label = "search result all";
                break;
        }
        Analytics.getInstance().sendScreen(getClass(), label);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops a search that was posted just before the fragment stopped from running afterwards.
        handler.removeCallbacks(searchRunnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When voice search is turned off, the button stays hidden. The text watcher also keeps it
        // hidden under the same flag.
        if (FeatureFlags.isVoiceSearchHidden()) {
            binding.voiceButton.setVisibility(View.GONE);
        }

        // The refresh spinner settles 255 dp from the top, below the search header.
        binding.swipeRefreshLayout.setProgressViewEndTarget(true, DimensionUtils.dpToPx(getContext(), 255));

        // tabs
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.search_result_main_feebee).setId(R.id.search_tab_feebee));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.search_result_main_bid).setId(R.id.search_tab_bid));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.search_result_main_all).setId(R.id.search_tab_all));
        // The tab-selected listener is attached further down, so neither the automatic selection
        // of the first added tab nor this select() runs it.
        binding.tabLayout.getTabAt(currentTab).select();

        // listeners
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu(view);
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        });

        binding.shopBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner does nothing until the shop-activity observer has stored its data.
                if (otherData == null) {
                    return;
                }

                Analytics.getInstance().sendAnalytics(otherData.click1.analytics);

                // When the data requires an app upgrade, the upgrade screen opens instead of the
                // event URL. The analytics event has already been sent either way.
                if (otherData.isForceAppUpgrade()) {
                    DimensionUtils.openAppUpgrade(getActivity());
                    return;
                }

                IntentLauncher.openEventUrl(getActivity(), otherData.click1.url);
            }
        });

        binding.sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens with the current tab's sort code, and its choice comes back
                // through sortListener.
                final SortDialog sortFragment = SortDialog.newInstance(tabStates[currentTab].sort);
                sortFragment.setListener(sortListener);
                sortFragment.show(requireActivity().getSupportFragmentManager(), SortDialog.TAG);
            }
        });

        binding.categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Labels s, bid and all identify the tab in the category analytics event.
                String label = null;
                switch (currentTab) {
                    case TAB_FEEBEE:
                        label = "s";
                        break;

                    case TAB_BID:
                        label = "bid";
                        break;

                    case TAB_ALL:
                        label = "all";
                        break;
                }
                Analytics.getInstance().sendEvent("filter_category", "click", label);

                // The dialog lists the categories saved from the current tab's last result and
                // marks the selected categoryId.
                final CategoryDialog categoryFragment = CategoryDialog.newInstance(tabStates[currentTab].categoryId);
                categoryFragment.setListener(categoryListener);
                categoryFragment.setCategories(tabStates[currentTab].categories);
                categoryFragment.show(requireActivity().getSupportFragmentManager(), CategoryDialog.TAG);
            }
        });

        // price range
        binding.priceRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String label = null;
                switch (currentTab) {
                    case TAB_FEEBEE:
                        label = "s";
                        break;

                    case TAB_BID:
                        label = "bid";
                        break;

                    case TAB_ALL:
                        label = "all";
                        break;
                }
                Analytics.getInstance().sendEvent("price_range", "click", label);

                // The dialog gets the tab's selected range and the ranges kept in its state, and
                // reports the choice to priceListener.
                final PriceRangeDialog priceRangeDialog = PriceRangeDialog.newInstance
                        (tabStates[currentTab].currentPriceRange);
                priceRangeDialog.addPriceRanges(getContext(), tabStates[currentTab].priceRanges);
                priceRangeDialog.setListener(priceListener);
                priceRangeDialog.show(requireActivity().getSupportFragmentManager(),
                        PriceRangeDialog.TAG);
            }
        });

        // filter
        binding.filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String label;
                switch (currentTab) {
                    case TAB_FEEBEE:
                    default:
                        label = "s";
                        break;

                    case TAB_BID:
                        label = "bid";
                        break;

                    case TAB_ALL:
                        label = "all";
                        break;
                }
                Analytics.getInstance().sendEvent("srp filter", "click", label);

                // Prices of 0 and inventory -1 are left out, so the advanced screen sees them as
                // unset. The exclude, provider and match extras are always put, even when they are
                // null or empty.
                Bundle b = new Bundle(11);
                b.putInt("search_mode", currentTab);
                if (tabStates[currentTab].priceLow != 0) {
                    b.putInt("price_low", tabStates[currentTab].priceLow);
                }
                if (tabStates[currentTab].priceHigh != 0) {
                    b.putInt("price_high", tabStates[currentTab].priceHigh);
                }
                if (tabStates[currentTab].inventory != -1) {
                    b.putInt("inventory", tabStates[currentTab].inventory);
                }
                b.putString("exclude", tabStates[currentTab].excludeText);
                b.putParcelableArrayList("provider", tabStates[currentTab].providers);
                b.putStringArrayList("match", tabStates[currentTab].matchedProviders);
                // Only the bid tab sends item type, selected payment codes and the payment options
                // that the bid adapter received from the first result.
                if (currentTab == TAB_BID) {
                    final ArrayList payTypeInfo = ((SearchBidListGridAdapter) adapters[TAB_BID])
                            .getBids();
                    b.putInt("item_type", bidItemType);
                    b.putStringArrayList("pay_type", payTypes);
                    b.putParcelableArrayList("pay_type_info", payTypeInfo);
                }

                Intent i = new Intent(getActivity(), SearchAdvancedActivity.class);
                i.putExtras(b);
                // The result comes back to onActivityResult with REQUEST_CODE_ADVANCED, which
                // applies the returned filters to the tab that is current then.
                startActivityForResult(i, REQUEST_CODE_ADVANCED);
            }
        });

        // suggestion view
        binding.clearButton.setVisibility(View.GONE);
        // - hide keyboard
        binding.suggestionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch reach the suggestion rows, so tapping one still
                // works after the keyboard is hidden.
                DimensionUtils.hideKeyboard(inputMethodManager, getActivity().getCurrentFocus());
                return false;
            }
        });

        // search bar
        // - toggle cancel button
        binding.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button follows focus here and the text content in the text watcher, so
                // whichever changes last wins.
                if (hasFocus) {
                    binding.clearButton.setVisibility(View.VISIBLE);
                } else {
                    binding.clearButton.setVisibility(View.GONE);
                }
            }
        });

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide suggestion view
                binding.suggestionView.setVisibility(View.GONE);
                binding.clearButton.setVisibility(View.GONE);
                // reset text
                binding.searchEditText.getText().clear();
                // Clearing drops the committed query and source URL but leaves the tab results on
                // screen. The next search commits a new query.
                query = inputText = null;
                sourceUrl = null;
            }
        });

        //- voice search
        binding.voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A free-form recognition request. If no app can handle it, launching throws
                // ActivityNotFoundException and a short toast is shown instead.
                final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent
                        .LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string
                        .search_voice_prompt));
                try {
                    voiceLauncher.launch(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getActivity().getApplicationContext(),
                            R.string.error_support_voice, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // view mode
        binding.viewModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decoration is switched before the span count changes, so the new layout is
                // drawn with the matching divider or spacing.
                switch (viewMode) {
                    case MODE_LIST:
                        Analytics.getInstance().sendEvent("view", "grid view", "grid view");
                        binding.viewModeButton.setBackgroundResource(2131231131);
                        switchDecoration(MODE_BIG);
                        layoutManager.setSpanCount(2);
                        viewMode = MODE_BIG;
                        // Only the current adapter gets the new mode here. The others receive it
                        // in applyTabView when their tab is selected.
                        adapters[currentTab].setViewMode(viewMode);
                        break;

                    case MODE_BIG:
                        Analytics.getInstance().sendEvent("view", "listing view", "listing view");
                        binding.viewModeButton.setBackgroundResource(2131231123);
                        switchDecoration(MODE_LIST);
                        layoutManager.setSpanCount(1);
                        viewMode = MODE_LIST;
                        adapters[currentTab].setViewMode(viewMode);
                        break;
                }
            }
        });

        // tab
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // show filter tags
                showFilterTags(tab.getPosition());

                // switch to tab view
                applyTabView(tab.getPosition(), currentTab);

                // set current tab
                currentTab = tab.getPosition();
                updateFilterBarVisibility(currentTab);

                // resolve current tab
                String label = null;
                switch (currentTab) {
                    case TAB_FEEBEE:
                    default:
                        label = "s";
                        break;

                    case TAB_BID:
                        label = "bid";
                        break;

                    case TAB_ALL:
                        label = "all";
                        break;
                }
                // The tracking tag is set again on every selection, so items tapped after a switch
                // are tagged with the visible tab.
                adapters[currentTab].setTrackingTag(label);

                // analytics
                switch (currentTab) {
                    case TAB_FEEBEE:
                    default:
                        label = "search result acme";
                        break;

                    case TAB_BID:
                        label = "search result bid";
                        break;

                    case TAB_ALL:
                        label = "search result all";
                        break;
                }
                Analytics.getInstance().sendScreen(getClass(), label);
                switch (currentTab) {
                    case TAB_FEEBEE:
                    default:
                        label = "s";
                        break;

                    case TAB_BID:
                        label = "bid";
                        break;

                    case TAB_ALL:
                        label = "all";
                        break;
                }
                Analytics.getInstance().sendEvent("search tab", label, label);

                // 確認tab內adapter的itemcount是否為0
                if (adapters[currentTab].getItemCount() == 0 && !noMoreFlags[currentTab]) {
                    // reset tab
                    resetTab(currentTab);
                    adapters[currentTab].setAnalyticsSource(searchViewModel.search(getContext(),
                            buildSearchUrl(currentTab), query, currentTab, tabStates[currentTab].page));
                } else {
                    if (tabStates[currentTab].resultCount == 0) {
                        binding.noResultView.getRoot().setVisibility(View.VISIBLE);
                    } else {
                        binding.noResultView.getRoot().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // refresh layout
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reset tab & load data
                resetTab(currentTab);
                adapters[currentTab].setAnalyticsSource(searchViewModel.search(getContext(),
                        buildSearchUrl(currentTab), query, currentTab, tabStates[currentTab].page));
            }
        });

        // recycler view adapter
        layoutManager = new GridLayoutManager(getActivity(), 1);
        // The listed view types take a whole row, which is one span in list mode and both spans in
        // big mode. Every other item takes one span, so in big mode two of them share a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final int viewType = adapters[currentTab].getItemViewType(position);
                switch (viewType) {
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                    case 16:
                    case 17:
                        // full span
                        return viewMode == MODE_LIST ? 1 : 2;

                    default:
                        return 1;
                }
            }
        });

        // Both decorations are kept in fields and created only the first time, so a recreated view
        // reuses them and switchDecoration can remove the exact instance it added.
        if (null == itemDecoration) {
            itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_gray));
        }

        if (null == spacingDecoration) {
            spacingDecoration = new GridSpacingDecoration(2, DimensionUtils.dpToPx(getContext(), 10), true);
        }

        // The view pool is a fragment field, so it outlives the view and is attached again when
        // the view is recreated.
        binding.recyclerView.setRecycledViewPool(recycledViewPool);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);

        // scroll listener
        // - hide keyboard and suggestion view
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch can arrive after onDestroyView has set binding to null. In that case
                // it is ignored.
                if (binding == null) {
                    return false;
                }

                DimensionUtils.setVisibility(binding.suggestionView, View.GONE);
                DimensionUtils.hideKeyboard(inputMethodManager, getActivity().getCurrentFocus());
                return false;
            }
        });

        // The scroll listeners are added in this order: header hide and show, load-more paging,
        // then image pause and resume with banner toggling.
        binding.recyclerView.addOnScrollListener(scrollListener);
        //- load more
        binding.recyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // A next page is requested only while the fragment is attached and the current tab
                // has no request running and is not marked exhausted. The page number comes from
                // the tab state, which each response with docs increments.
                if (isAdded() && !loadingFlags[currentTab] && !noMoreFlags[currentTab]) {
                    adapters[currentTab].setAnalyticsSource(searchViewModel.search(getContext(),
                            buildSearchUrl(currentTab), query, currentTab, tabStates[currentTab].page));
                }
            }
        });
        //- resume & pause requests when scrolling
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, image loading resumes. If the first item is fully visible
                // (index 0, the top of the list) and banner data exists, the header is shown again
                // along with the banner.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (requestQueue != null) {
                        requestQueue.resume();
                    }

                    int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (otherData != null && index == 0) {
                        // show shop banner
                        resetHeaderState();
                        DimensionUtils.setVisibility(binding.shopBanner, View.VISIBLE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (requestQueue != null) {
                        requestQueue.pause();
                    }

                    if (otherData != null) {
                        DimensionUtils.setVisibility(binding.shopBanner, View.GONE);
                    }
                }
            }
        });

        // suggestion view model
        suggestionViewModel.getSuggestions().observe(getViewLifecycleOwner(), new ResultObserver() {
            public void handle(Resource resource) {
                // Only status 2 changes the suggestion view. Other statuses leave the current rows
                // and visibility as they are.
                switch (resource.getStatus()) {
                    case 2:
                        if (((ArrayList) resource.getData()).isEmpty()) {
                            binding.suggestionView.setVisibility(View.GONE);
                        } else {
                            binding.suggestionView.setVisibility(View.VISIBLE);
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final String text = ((TextView) v).getText().toString();
                                    if (!TextUtils.isEmpty(text)) {
                                        clearSearch();
                                        search(text);
                                    }
                                }
                            };
                            // Each suggestion becomes a full-width row with inputText highlighted
                            // in red. Tapping a row clears all filters and searches for that row's
                            // text.
                            int padding = getResources().getDimensionPixelSize(R.dimen
                                    .suggestion_padding);
                            for (Object item : (ArrayList) resource.getData()) {
                                String word = (String) item;
                                TextView textView = new TextView(getActivity());
                                DimensionUtils.setHighlightText(textView, word, inputText, Color.RED);
                                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_1));
                                textView.setPadding(padding, padding, padding, padding);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                        getResources().getDimension(R.dimen.text_size_h4));
                                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                        .WRAP_CONTENT));
                                textView.setOnClickListener(listener);
                                binding.suggestionList.addView(textView);
                            }
                        }

                        break;
                }
            }

            @Override
            public void onChanged(Object o) {
                handle((Resource) o);
            }
        });

        // search view model - shop activity
        searchViewModel.getShopActivity().observe(getViewLifecycleOwner(), new ResultObserver() {
            public void handle(Resource resource) {
                switch (resource.getStatus()) {
                    case 2:
                        // A status 2 result stores the banner data, shows the banner image and
                        // clears needRefresh, so later searches stop reloading shop activity.
                        otherData = ((ShopActivityData) resource.getData()).other;

                        updateShopBanner();

                        needRefresh = false;
                        break;
                }
            }

            @Override
            public void onChanged(Object o) {
                handle((Resource) o);
            }
        });

        // - load search result
        searchViewModel.getSearchResult().observe(getViewLifecycleOwner(), new ResultObserver() {
            public void handle(Resource resource) {
                // For every status the data is a Pair whose first element is the tab index. A
                // response for a tab that is no longer selected therefore still updates that tab's
                // own adapter, flags and state.
                final int tab = (Integer) ((Pair) resource.getData()).first;
                switch (resource.getStatus()) {
                    case 4:
                        // Status 4 marks the tab as loading and shows the shared spinner. It also
                        // hides the no-result view and watches the analytics message stored for
                        // this query.
                        beginRefreshing(tab);
                        binding.noResultView.getRoot().setVisibility(View.GONE);

                        // load analytics message info
                        int type = 1;
                        if (tab == TAB_BID) {
                            type = 3;
                        } else if (tab == TAB_ALL) {
                            type = 4;
                        }

                        // The previous query's source for this tab is detached first, so repeated
                        // searches do not stack observers that overwrite the notification goal.
                        if (messageSources[tab] != null) {
                            messageSources[tab].removeObservers(getViewLifecycleOwner());
                        }
                        // Looks up a stored message of this type for the committed query that is
                        // no older than 86400 seconds before now.
                        messageSources[tab] = App.getInstance().getDatabase().getAnalyticsMessageDao().findMessage(type, query,
                                TimeFormatUtil.nowEpochSeconds() - 86400L);
                        messageSources[tab].observe(getViewLifecycleOwner(),
                                new ResultObserver() {
                            public void handle(AnalyticsMessageData data) {
                                // With no matching message the adapter's notification goal is
                                // cleared. Otherwise it is set to that message's id.
                                if (data == null) {
                                    adapters[tab].setNotificationGoal(null);
                                } else {
                                    adapters[tab].setNotificationGoal(data.messageId);
                                }
                            }

                            @Override
                            public void onChanged(Object o) {
                                handle((AnalyticsMessageData) o);
                            }
                        });
                        break;

                    case 2:
                        // append items
                        SearchResultData data = (SearchResultData) ((Pair) resource.getData()).second;
                        // Share URL, result count, providers, sort, price clusters and categories
                        // are taken from every successful page, not only from page 1.
                        tabStates[tab].shareUrl = data.shareUrl;
                        tabStates[tab].resultCount = data.number;
                        tabStates[tab].providers.clear();
                        tabStates[tab].providers.addAll(data.providerData);

                        // The bid payment options are added only while the adapter has none, so
                        // later pages do not add them twice.
                        if (TAB_BID == tab) {
                            SearchBidListGridAdapter bidAdapter = (SearchBidListGridAdapter)
                                    adapters[TAB_BID];
                            if (bidAdapter.getBids().isEmpty()) {
                                bidAdapter.addBids(data.payTypeInfo);
                            }
                        }

                        // The server's sort value replaces the stored one and updates the shared
                        // sort button label.
                        tabStates[tab].sort = data.sort;
                        updateSortLabel(tabStates[tab].sort);

                        // After the cluster ranges are replaced, a stored price bound selects the
                        // matching range again, so the price chip and dialog still show the user's
                        // choice.
                        tabStates[tab].setPriceClusterRange(data.priceClusterRange);
                        if (tabStates[tab].priceLow != 0 || tabStates[tab].priceHigh != 0) {
                            tabStates[tab].selectPriceRange(tabStates[tab].priceLow, tabStates[tab].priceHigh);
                        }
                        tabStates[tab].categories = data.categoryData;

                        // An empty docs list marks the tab as exhausted, and load-more stops for
                        // it. Only a non-empty page advances the page counter.
                        if (data.docs.isEmpty()) {
                            noMoreFlags[tab] = true;
                        } else {
                            if (tabStates[tab].page == 1) {
                                // On page 1 the header shows the spelling correction with the
                                // final query in red and passes the final query. Without a
                                // correction both header values are null.
                                adapters[tab].setHeader(data.spellCorrected ? Html.fromHtml(getString
                                                (R.string.search_result_fix, data.originalQuery,
                                                        String.format("<font color='#FF0000'>%s</font>", data
                                                                .finalQuery))) : null,
                                        data.spellCorrected ? data.finalQuery : null);

                                // Chips are rebuilt and shown only for the visible tab. Another
                                // tab rebuilds its chips when its own first page arrives while it
                                // is selected.
                                if (tab == currentTab) {
                                    buildFilterTags(tab);
                                    showFilterTags(tab);
                                }
                            }

                            adapters[tab].appendItems(data.docs);
                            tabStates[tab].page++;
                        }

                        // show no result view
                        if (tabStates[tab].resultCount == 0) {
                            if (currentTab == tab) {
                                binding.noResultView.getRoot().setVisibility(View.VISIBLE);
                            }

                            String label = null;
                            switch (tab) {
                                case TAB_FEEBEE:
                                default:
                                    label = "results";
                                    break;

                                case TAB_BID:
                                    label = "results bid";
                                    break;

                                case TAB_ALL:
                                    label = "results all";
                                    break;
                            }
                            Analytics.getInstance().sendEvent(label, "notfound", query);
                        }

                        // Missions that come with a result are shown, or reported as errors, by
                        // showMissions.
                        if (!data.missionData.isEmpty()) {
                            showMissions(data.missionData);
                        }

                        // finish refreshing
                        finishRefreshing(tab);
                        break;

                    // Status 3 ends the tab's loading state and shows the error. The page counter
                    // and items stay as they were, so the same page can be requested again.
                    case 3:
                        finishRefreshing(tab);
                        ErrorHandler.showError(getActivity(), resource.getError());
                        break;
                }
            }

            @Override
            public void onChanged(Object o) {
                handle((Resource) o);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 21 and 1001 rerun the committed query and keep the filters. 2001 starts a fresh
        // search for the q extra with the filters cleared. 2002 updates one item's collection
        // state when a position is returned, and otherwise reruns the query with filters cleared.
        switch (requestCode) {
            case 21:
            case 1001:
                if (Activity.RESULT_OK == resultCode) {
                    // search() resets the result pages but not the filters, so the same filtered
                    // query runs again from page 1.
                    search(query);
                }
                break;

            case 2001:
                if (Activity.RESULT_OK == resultCode) {
                    clearSearch();
                    search(data.getStringExtra("q"));
                }
                break;

            case 2002:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("position")) {
                        // 更新adapter內該item的收藏狀態
                        adapters[currentTab].setItemCollection(data.getIntExtra("position", 0),
                                data.getBooleanExtra("is_collection", false));
                    } else {
                        clearSearch();
                        search(query);
                    }
                }
                break;

            // Each extra that is present sets its filter, and each one that is missing resets it
            // to its unset value: 0 for prices, -1 for inventory, null for exclude and empty for
            // matched stores. pendingFilterKey is set only by the first change, checked in the
            // order price, inventory, exclude, store.
            case REQUEST_CODE_ADVANCED:
                if (Activity.RESULT_OK == resultCode) {
                    // 更新param
                    if (currentTab == TAB_BID) {
                        // bid search
                        if (data.hasExtra("item_type")) {
                            bidItemType = data.getIntExtra("item_type", -1);
                        }

                        if (data.hasExtra("pay_type")) {
                            payTypes = data.getStringArrayListExtra("pay_type");
                        }
                    }

                    if (data.hasExtra("price_low")) {
                        // The price chip becomes the pending one only if the returned low bound
                        // differs from the stored one. For example, stored 0 and returned 500 sets
                        // pendingFilterKey to price.
                        if (pendingFilterKey == null && tabStates[currentTab].priceLow != data.getIntExtra
                                ("price_low", 0)) {
                            pendingFilterKey = "price";
                        }

                        tabStates[currentTab].priceLow = data.getIntExtra("price_low", 0);
                    } else {
                        tabStates[currentTab].priceLow = 0;
                    }

                    if (data.hasExtra("price_high")) {
                        if (pendingFilterKey == null && tabStates[currentTab].priceHigh != data.getIntExtra
                                ("price_high", 0)) {
                            pendingFilterKey = "price";
                        }

                        tabStates[currentTab].priceHigh = data.getIntExtra("price_high", 0);
                    } else {
                        tabStates[currentTab].priceHigh = 0;
                    }

                    if (data.hasExtra("inventory")) {
                        // Inventory becomes the pending chip only when it had been unset (-1)
                        // before the result.
                        if (pendingFilterKey == null && tabStates[currentTab].inventory == -1) {
                            pendingFilterKey = "inventory";
                        }

                        tabStates[currentTab].inventory = data.getIntExtra("inventory", -1);
                    } else {
                        tabStates[currentTab].inventory = -1;
                    }

                    if (data.hasExtra("exclude")) {
                        if (pendingFilterKey == null && tabStates[currentTab].excludeText == null) {
                            pendingFilterKey = "exclude";
                        }

                        tabStates[currentTab].excludeText = data.getStringExtra("exclude");
                    } else {
                        tabStates[currentTab].excludeText = null;
                    }

                    if (data.hasExtra("match")) {
                        if (pendingFilterKey == null && tabStates[currentTab].matchedProviders.isEmpty()) {
                            pendingFilterKey = "store";
                        }

                        tabStates[currentTab].matchedProviders.clear();
                        tabStates[currentTab].matchedProviders
                                .addAll(data.getStringArrayListExtra("match"));
                    } else {
                        tabStates[currentTab].matchedProviders.clear();
                    }

                    // After the current tab's state is updated, the indicator and header are
                    // refreshed and the tab reloads from page 1, as the dialog listeners do.
                    updateFilterBarVisibility(currentTab);

                    // reset header
                    resetHeaderState();
                    // reset tab & load data
                    resetTab(currentTab);
                    adapters[currentTab].setAnalyticsSource(searchViewModel.search(getContext(),
                            buildSearchUrl(currentTab), query, currentTab, tabStates[currentTab].page));
                }
                break;
        }
    }

    /**
     * Runs only while the search bar is moved away from 0. All four header parts then animate
     * together back to translation 0 with a decelerating curve of factor 2.
     */
    private void showHeader() {
        if (binding != null && binding.searchBar.getTranslationY() != 0) {
            final ViewGroup[] views = {binding.searchBar, binding.tabLayout, binding.functionBar, binding.filterBar};
            final ObjectAnimator[] anims = new ObjectAnimator[views.length];
            for (int i = 0, ii = views.length; i < ii; ++i) {
                anims[i] = ObjectAnimator.ofFloat(views[i], "translationY", 0);
            }

            final AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new DecelerateInterpolator(2));
            set.playTogether(anims);
            set.start();

        }
    }

    /**
     * Bars 0 and 1 move up by their y plus height, so they leave the screen completely. The
     * function bar moves up by its y, to the top edge. The filter bar moves up by its y minus the
     * function bar's height, so it ends right under it. For example, a filter bar at y 300 with a
     * 120 px function bar moves up 180 and ends at 120.
     */
    private void hideHeader() {
        final ViewGroup[] views = {binding.searchBar, binding.tabLayout, binding.functionBar, binding.filterBar};
        final ObjectAnimator[] anims = new ObjectAnimator[views.length];
        for (int i = 0, ii = views.length; i < ii; ++i) {
            if (i == 2) {
                anims[i] = ObjectAnimator.ofFloat(views[i], "translationY", -views[i].getY());
            } else if (i == 3) {
                final int off = (int) (views[i].getY() - views[2].getHeight());
                anims[i] = ObjectAnimator.ofFloat(views[i], "translationY", -off);
            } else {
                anims[i] = ObjectAnimator.ofFloat(views[i], "translationY", -(views[i].getY() + views[i].getHeight()));
            }
        }

        final AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator(2));
        set.playTogether(anims);
        set.start();
    }

    /**
     * Resets only the results: the exhausted flag, the adapter items, the notification goal and
     * the page, which goes back to 1. Filters and sort are kept.
     */
    private void resetTab(int tab) {
        noMoreFlags[tab] = false;
        adapters[tab].clear();
        adapters[tab].setNotificationGoal(null);

        tabStates[tab].page = 1;
    }

    /**
     * Unlike resetTab, this resets the filter state, sets inventory to its default, drops the
     * source URL and, for the bid tab, clears the item type and payment codes.
     */
    private void clearTab(int tab) {
        tabStates[tab].reset();
        // A new search starts from the default inventory, as the screen does when it opens.
        tabStates[tab].inventory = NetworkUtils.getDefaultInventory(getContext());

        sourceUrl = null;

        if (tab == TAB_BID) {
            bidItemType = 0;
            payTypes.clear();
        }

        // clear filter
        binding.filterIndicator.setVisibility(View.GONE);
    }

    /**
     * The scroll listener is reset before the header is shown, so the next scroll starts from the
     * visible header state.
     */
    private void resetHeaderState() {
        scrollListener.reset();

        showHeader();
    }

    /**
     * The spinner is shared by all tabs but the flag is per tab, so each tab's load-more stays
     * blocked while its own request runs.
     */
    private void beginRefreshing(int tab) {
        loadingFlags[tab] = true;

        // show refresh layout
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Any tab finishing hides the shared spinner, even if another tab's request is still running.
     */
    private void finishRefreshing(int tab) {
        loadingFlags[tab] = false;

        // refresh
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A null or unknown sort code leaves the button label as it is.
     */
    private void updateSortLabel(String sort) {
        if (sort == null) {
            return;
        }
        switch (sort) {
            case "rp":
                binding.sortButton.setText(R.string.search_result_main_sort_h2l);
                break;

            case "p":
                binding.sortButton.setText(R.string.search_result_main_sort_l2h);
                break;

            case "d":
                binding.sortButton.setText(R.string.search_result_main_sort_related);
                break;
        }
    }

    /**
     * 設定分頁內容
     */
    private void applyTabView(int targetTab, int originTab) {
        // save current scroll state
        tabStates[originTab].extra = layoutManager.onSaveInstanceState();

        // set adapter
        binding.recyclerView.setAdapter(adapters[targetTab]);
        // When applyArguments passes the same tab as origin and target, the state is saved and
        // restored at once, so the position does not move.
        if (tabStates[targetTab].extra != null) {
            layoutManager.onRestoreInstanceState(tabStates[targetTab].extra);
        }

        // apply basic view
        adapters[targetTab].setViewMode(viewMode);
        // Both the decoration and the span count are set again every time, because the layout
        // manager and the list are shared by tabs that can differ in what was shown last.
        if (viewMode != MODE_BIG) {
            switchDecoration(MODE_LIST);
            layoutManager.setSpanCount(1);
            binding.viewModeButton.setBackgroundResource(2131231123);
        } else {
            switchDecoration(MODE_BIG);
            layoutManager.setSpanCount(2);
            binding.viewModeButton.setBackgroundResource(2131231131);
        }

        // The sort button shows the target tab's stored sort, because the label is shared by all
        // tabs.
        updateSortLabel(tabStates[targetTab].sort);
    }

    /**
     * 更新篩選列狀態
     */
    private void updateFilterBarVisibility(int tab) {
        // check if filter valid
        boolean isValid = (tabStates[tab].priceLow != 0 || tabStates[tab].priceHigh != 0 || !TextUtils.isEmpty
                (tabStates[tab].excludeText) || !tabStates[tab].matchedProviders.isEmpty());
        // bid search
        if (tab == TAB_BID && !payTypes.isEmpty()) {
            // On the bid tab, any selected payment code also turns the filter indicator on.
            isValid = true;
        }

        // inventory
        if (tabStates[tab].inventory > 0) {
            // Only inventory above 0 counts as active. The unset value -1 and the 0 left by
            // removing the chip do not turn the indicator on.
            isValid = true;
        }

        // The indicator is skipped when the view is gone, because state changes can come from
        // callbacks after onDestroyView.
        if (binding != null) {
            if (isValid) {
                binding.filterIndicator.setVisibility(View.VISIBLE);
            } else {
                binding.filterIndicator.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showMoreMenu(View anchor) {
        // No popup is shown when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }

        // Inflated without a parent because the view becomes the content of a PopupWindow.
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_more, null,
                false);
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // share button
        popupView.findViewById(R.id.textView_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the share URL from the current tab's last result. With none, the
                // tap only closes the popup.
                if (!TextUtils.isEmpty(tabStates[currentTab].shareUrl)) {
                    final String label;
                    switch (currentTab) {
                        case TAB_BID:
                            label = "share bid";
                            break;

                        case TAB_ALL:
                            label = "share all";
                            break;

                        case TAB_FEEBEE:
                        default:
                            label = "share";
                            break;
                    }
                    Analytics.getInstance().sendEvent(label, "shared search result", query);
                    IntentLauncher.createShareIntent(getActivity(), tabStates[currentTab].shareUrl,
                            false);
                }

                popup.dismiss();
            }
        });

        // shortcut button
        popupView.findViewById(R.id.textView_shortcut).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // Where pinned shortcuts are supported, a shortcut dialog opens for the query.
                // Otherwise a shortcut is pinned directly from the share URL, or a failure toast
                // is shown when there is no URL.
                if (NetworkUtils.isPinShortcutSupported(getActivity())) {
                    ShortcutDialog.newInstance(query, tabStates[currentTab].shareUrl).show(getFragmentManager(), TAG);
                } else {
                    if (!TextUtils.isEmpty(tabStates[currentTab].shareUrl)) {
                        IntentLauncher.pinShortcut(getActivity(), query, tabStates[currentTab].shareUrl);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), R.string
                                .more_shortcut_fail, Toast.LENGTH_SHORT).show();
                    }
                }

                popup.dismiss();
            }
        });

        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup or the back key close it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        // Opens below the anchor, moved 420 pixels to the left.
        popup.showAsDropDown(anchor, -420, 0);
    }

    /**
     * Parameters are added in a fixed order: tab (with qt and pmts for bid), url, prs, cats, q,
     * page, n, sort, pl, ph, inventoryOn, e and mode. Unset filters (0, -1, null, empty) are left
     * out. For example, tab 0, query tv, page 1, sort d, priceLow 100, inventory -1 gives
     * tab=item, q=tv, page=1, n=20, sort=d, pl=100 and the mode code.
     */
    private String buildSearchUrl(int tab) {
        final Uri.Builder builder = Uri.parse("https://api.acme.example/v4/search_view")
                .buildUpon();

        switch (tab) {
            case TAB_FEEBEE:
            default:
                builder.appendQueryParameter("tab", "item");
                break;

            case TAB_BID:
                builder.appendQueryParameter("tab", "bid");
                builder.appendQueryParameter("qt", String.valueOf(bidItemType));
                builder.appendQueryParameter("pmts", TextUtils.join(",", payTypes));
                break;

            case TAB_ALL:
                builder.appendQueryParameter("tab", "all");
                break;
        }

        // url
        if (!TextUtils.isEmpty(sourceUrl)) {
            // The source URL from the arguments goes with every request until clearTab or the
            // clear button set it to null.
            builder.appendQueryParameter("url", sourceUrl);
        }

        // 設定search filter
        if (!tabStates[tab].matchedProviders.isEmpty()) {
            builder.appendQueryParameter("prs", TextUtils.join(",", tabStates[tab].matchedProviders));
        }

        if (tabStates[tab].categoryId != 0) {
            builder.appendQueryParameter("cats", String.valueOf(tabStates[tab].categoryId));
        }

        builder.appendQueryParameter("q", query);
        builder.appendQueryParameter("page", String.valueOf(tabStates[tab].page));
        builder.appendQueryParameter("n", String.valueOf(PAGE_SIZE));
        // 設定搜尋排序
        if (tabStates[tab].sort != null) {
            builder.appendQueryParameter("sort", tabStates[tab].sort);
        }

        // 設定搜尋金額
        if (tabStates[tab].priceLow != 0) {
            builder.appendQueryParameter("pl", String.valueOf(tabStates[tab].priceLow));
        }

        if (tabStates[tab].priceHigh != 0) {
            builder.appendQueryParameter("ph", String.valueOf(tabStates[tab].priceHigh));
        }

        // 設定庫存
        if (tabStates[tab].inventory != -1) {
            builder.appendQueryParameter("inventoryOn", String.valueOf(tabStates[tab].inventory));
        }

        // 設定搜尋過濾字串
        if (tabStates[tab].excludeText != null) {
            // Spaces become plus signs before the builder encodes the value, so the plus signs
            // themselves are percent-encoded in the final URL.
            builder.appendQueryParameter("e", tabStates[tab].excludeText.replace(" ", "+"));
        }

        // view mode
        builder.appendQueryParameter("mode", adapters[tab].getViewModeCode());

        return builder.build().toString();
    }

    /**
     * Does nothing when the query has not changed. Otherwise it sends one query event and sets the
     * tracking id and action on all three adapters. The action is notification for inbox or
     * notification sources, deeplink for deeplinks, and key_in for everything else, including a
     * null source.
     */
    private void applySearchQuery(String wordingQuery, String from) {
        if (query == null || !query.equals(wordingQuery)) {
            String action = "key_in";

            if (from != null) {
                switch (from) {
                    case "inbox":
                    case "notification":
                        action = "notification";
                        break;

                    case "deeplink":
                        action = "deeplink";
                        break;
                }
            }

            Analytics.getInstance().sendEvent("searchquery_v2", action, wordingQuery);

            query = wordingQuery;
            // set search source
            for (int i = 0; i < 3; ++i) {
                adapters[i].setTrackingId(query);
                adapters[i].setAction(action);
            }
        }
    }

    /**
     * Runs only while arguments are present. It clears all filters, reads the arguments into the
     * chosen tab, clears the arguments so that later resumes skip this, refreshes banner, chips,
     * tab view and indicator, and then searches for the query that was read.
     */
    private void applyArguments() {
        if (getArguments() != null && !getArguments().isEmpty()) {
            clearSearch();

            // fetch intent info
            readArguments(getArguments());

            getArguments().clear();

            // check shop activity
            updateShopBanner();

            // build and show filter tags
            buildFilterTags(currentTab);
            showFilterTags(currentTab);
            applyTabView(currentTab, currentTab);
            // update filter bar visibility
            updateFilterBarVisibility(currentTab);

            // start search
            search(query);
        }
    }

    /**
     * The banner is hidden until shop-activity data exists. After that it shows the loaded image.
     */
    private void updateShopBanner() {
        if (otherData == null) {
            binding.shopBanner.setVisibility(View.GONE);
        } else {
            ImageLoader.load(otherData.click1.imageUrl, binding.shopBanner);

            binding.shopBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the source URL and tab, commits the query, then fills the chosen tab's filters.
     * Inventory gets its default on all three tabs first, and only the chosen tab can then take
     * inventoryOn from the bundle.
     */
    private void readArguments(Bundle b) {
        sourceUrl = b.getString("url");
        currentTab = b.getInt("tab", TAB_FEEBEE);

        applySearchQuery(b.getString("q"), b.getString("from"));
        tabStates[currentTab].priceLow = b.getInt("pl", 0);
        tabStates[currentTab].priceHigh = b.getInt("ph", 0);
        // 取得預設有無庫存的狀況
        for (PriceFilterState tabState: tabStates) {
            tabState.inventory = NetworkUtils.getDefaultInventory(getContext());
        }
        if (b.containsKey("inventoryOn")) {
            tabStates[currentTab].inventory = b.getInt("inventoryOn", NetworkUtils.getDefaultInventory(getContext()));
        }
        tabStates[currentTab].page = b.getInt("page", 0);
        tabStates[currentTab].excludeText = b.getString("e", null);
        // Matched providers are replaced only when the pr[] key is present.
        if (b.getStringArrayList("pr[]") != null) {
            tabStates[currentTab].setMatchedProviders(b.getStringArrayList("pr[]"));
        }

        // Only the first cat[] entry is used. A value that is not an integer leaves categoryId
        // unchanged.
        if (b.getStringArrayList("cat[]") != null && !b.getStringArrayList
                ("cat[]").isEmpty()) {
            try {
                tabStates[currentTab].categoryId = Integer.parseInt(b.getStringArrayList("cat[]").get(0));
            } catch (NumberFormatException e) {
            }
        }

        // Every tab defaults its sort to d. The bid tab also reads pmt[] payment codes and the qt
        // item type, which defaults to 0.
        switch (currentTab) {
            case TAB_FEEBEE:
                // 排序型態
                tabStates[currentTab].sort = b.getString("sort", "d");
                break;

            case TAB_BID:
                // 排序型態
                tabStates[currentTab].sort = b.getString("sort", "d");
                // 付款方式
                if (b.getStringArrayList("pmt[]") != null) {
                    payTypes.clear();
                    payTypes.addAll(b.getStringArrayList("pmt[]"));
                }
                // bid item type
                bidItemType = b.getInt("qt", 0);
                break;

            case TAB_ALL:
                // 排序型態
                tabStates[currentTab].sort = b.getString("sort", "d");
                break;
        }

        // The view mode is read from the bundle with MODE_LIST as the default and is applied to
        // the chosen tab's adapter.
        if (adapters[currentTab] != null) {
            viewMode = b.getInt("mode", MODE_LIST);
            adapters[currentTab].setViewMode(viewMode);
        }

        // switch tab
        if (!binding.tabLayout.getTabAt(currentTab).isSelected()) {
            // Selecting a different tab here runs the tab listener, which switches the adapter
            // and, for an empty tab, starts loading it.
            binding.tabLayout.getTabAt(currentTab).select();
        }
    }

    /**
     * Runs clearTab for all three tabs, so every filter and the bid criteria go back to their
     * defaults. It does not touch the committed query or the loaded results; search() resets
     * those.
     */
    public void clearSearch() {
        for (int i = 0; i < 3; ++i) {
            clearTab(i);
        }

        // The indicator text goes back to the transparent circle icon.
        binding.indicatorTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable
                .icon_transparent_circle), null, null, null);
        // show shop banner
        if (otherData != null) {
            binding.shopBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty or null queries are ignored. Otherwise the query is committed, the keyboard hidden and
     * every tab reset to page 1. The edit box shows the query with the cursor at the end, without
     * running the watcher, and the actual request is posted through searchRunnable.
     */
    public void search(String q) {
        if (TextUtils.isEmpty(q)) {
            return;
        }

        applySearchQuery(q, null);
        DimensionUtils.hideKeyboard(inputMethodManager, getActivity().getCurrentFocus());

        for (int i = 0; i < 3; ++i) {
            resetTab(i);
        }

        binding.searchEditText.removeTextChangedListener(textWatcher);
        binding.searchEditText.setText(q);
        binding.searchEditText.setSelection(q.length());
        binding.searchEditText.addTextChangedListener(textWatcher);
        binding.suggestionView.setVisibility(View.GONE);

        resetHeaderState();
        handler.post(searchRunnable);
    }

    /**
     * Both decorations are removed first, so repeated switches never leave two copies on the list.
     * A value other than the two modes leaves the list with none.
     */
    private void switchDecoration(int from) {
        // remove decoration
        binding.recyclerView.removeItemDecoration(itemDecoration);
        binding.recyclerView.removeItemDecoration(spacingDecoration);

        // add decoration
        if (from == MODE_LIST) {
            binding.recyclerView.addItemDecoration(itemDecoration);
        } else if (from == MODE_BIG) {
            binding.recyclerView.addItemDecoration(spacingDecoration);
        }
    }

    /**
     * Missions marked as hidden are skipped, and each shown one sends its analytics. An error
     * mission shows a long toast such as "(12) message". Others are shown with a random number
     * from 0 to 999.
     */
    private void showMissions(ArrayList arr) {
        Random random = new Random();
        for (Object item : arr) {
            MissionData data = (MissionData) item;
            if (!data.isShow()) {
                continue;
            }
            Analytics.getInstance().sendAnalytics(data.analytics);

            if (data.isError()) {
                Toast.makeText(getActivity().getApplicationContext(), String.format("(%s) %s",
                        data.errno, data.errmsg), Toast.LENGTH_LONG).show();
            } else {
                DimensionUtils.showMission(getActivity(), "mission_point", random.nextInt
                        (1000), data);
            }
        }
    }

    /**
     * Rebuilds the tab's chip list in a fixed order: category, price, inventory, exclude, store,
     * then clear. The list is only stored here; showFilterTags attaches it to the container.
     */
    private void buildFilterTags(int tab) {
        tabStates[tab].filterTags.clear();

        TextView view;
        // A category chip appears only when the selected id is found in the categories of the
        // tab's last result.
        if (tabStates[tab].categoryId != 0) {
            for (Object item : tabStates[tab].categories) {
                SearchCategoryData data = (SearchCategoryData) item;
                if (data.categoryId == tabStates[tab].categoryId) {
                    view = createFilterChip(getString(R.string.search_filter_category, data.name), "category");
                    tabStates[tab].filterTags.add(view);
                    break;
                }
            }
        }

        // 設定金額顯示
        if (tabStates[tab].getSelectedPriceRange() != null) {
            view = createFilterChip(tabStates[tab].getSelectedPriceRange().title, "price");
            tabStates[tab].filterTags.add(view);
        }

        // 設定庫存顯示
        if (tabStates[tab].inventory == 1) {
            view = createFilterChip(getString(R.string.search_filter_inventory), "inventory");
            tabStates[tab].filterTags.add(view);
        }

        // 設定排除字串
        if (!TextUtils.isEmpty(tabStates[tab].excludeText)) {
            String text = getString(R.string.search_filter_exclude, tabStates[tab].excludeText);
            // Chip text longer than 30 characters is cut to its first 30 characters followed by
            // "...". A 35-character label therefore shows 30 characters and three dots.
            if (text.length() > 30) {
                text = text.substring(0, 30) + "...";
            }
            view = createFilterChip(text, "exclude");
            tabStates[tab].filterTags.add(view);
        }

        // 設定供應商顯示
        if (!tabStates[tab].matchedProviders.isEmpty()) {
            // Matched provider codes are turned into store names through the tab's providers list.
            // Codes with no match are skipped, so the chip can list fewer names than there are
            // selected stores.
            ArrayList providerName = new ArrayList(tabStates[tab].matchedProviders.size());
            for (Object matchItem : tabStates[tab].matchedProviders) {
                String match = (String) matchItem;
                for (Object providerItem : tabStates[tab].providers) {
                    ProviderData data = (ProviderData) providerItem;
                    if (match.equals(data.provider)) {
                        providerName.add(data.store);
                        break;
                    }
                }
            }

            String text = getString(R.string.search_filter_store, TextUtils.join(",", providerName));
            if (text.length() > 30) {
                text = text.substring(0, 30) + "...";
            }
            view = createFilterChip(text, "store");
            tabStates[tab].filterTags.add(view);
        }

        // add a clear tag when there are three or more tags
        if (tabStates[tab].filterTags.size() >= 3) {
            view = createFilterChip(getString(R.string.search_filter_clear), "clear");
            tabStates[tab].filterTags.add(view);
        }

        // 把使用者剛剛設定的置頂
        if (pendingFilterKey != null) {
            // The chip for the filter the user just changed moves to position 0, and the rest keep
            // their order. The key is cleared even when no chip has that tag.
            for (int i = 0, ii = tabStates[tab].filterTags.size(); i < ii; ++i) {
                TextView target = (TextView) tabStates[tab].filterTags.get(i);
                if (pendingFilterKey.equals(target.getTag())) {
                    tabStates[tab].filterTags.remove(i);
                    tabStates[tab].filterTags.add(0, target);
                    break;
                }
            }

            // reset pending key
            pendingFilterKey = null;
        }
    }

    /**
     * Does nothing while the fragment is not attached, because it reads resources and the binding.
     */
    private void showFilterTags(int tab) {
        if (!isAdded()) {
            return;
        }

        final ArrayList views = tabStates[tab].filterTags;
        final int listHeight = (int) getResources().getDimension(R.dimen
                .search_result_total_height);
        final int listWithoutFuncHeight = (int) getResources().getDimension(R.dimen
                .search_result_function_height);
        if (!views.isEmpty()) {
            // add shadow
            if (binding.recyclerView.getPaddingTop() != listHeight) {
                // With chips, the list's top padding covers the whole header including the filter
                // bar. Without chips it leaves out the filter bar's height, so items do not sit
                // behind an empty bar.
                binding.recyclerView.setPadding(0, listHeight, 0, binding.recyclerView.getPaddingBottom());
            }

            // The previously shown chips are detached first, so the stored TextViews, which may
            // already be in this container, can be added again without having a parent.
            binding.filterTagContainer.removeAllViews();

            // Each chip is 30 dp high with 5 dp margins on both sides.
            int height = DimensionUtils.dpToPx(getContext(), 30);
            int padding = DimensionUtils.dpToPx(getContext(), 5);
            for (Object item : views) {
                TextView textView = (TextView) item;
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                param.setMargins(padding, 0, padding, 0);
                binding.filterTagContainer.addView(textView, param);
            }

            binding.filterBar.setVisibility(View.VISIBLE);
        } else {
            if (binding.recyclerView.getPaddingTop() != (listHeight - listWithoutFuncHeight)) {
                binding.recyclerView.setPadding(0, listHeight - listWithoutFuncHeight, 0, binding.recyclerView
                        .getPaddingBottom());
            }

            binding.filterBar.setVisibility(View.GONE);
        }
    }

    /**
     * The clear chip uses its own layout, and every other chip uses the common one. The tag set
     * here is what filterClickListener switches on and what pendingFilterKey is compared with.
     */
    private TextView createFilterChip(String titleText, String tag) {
        final TextView view;
        if ("clear".equals(tag)) {
            view = ClearFilterTagBinding.inflate(getLayoutInflater()).getRoot();
        } else {
            view = FilterTagBinding.inflate(getLayoutInflater()).getRoot();
        }
        view.setText(titleText);
        view.setTag(tag);
        view.setOnClickListener(filterClickListener);

        return view;
    }
}
