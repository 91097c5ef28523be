/*
 * Shows a signed-in user's header above three tabs: collections, browsing history and points. The
 * tabs share one RecyclerView, and selecting a tab swaps its adapter, item decoration and span
 * count. Per-tab state lives in parallel arrays indexed by tab position (0 collection, 1 history,
 * 2 points), holding the in-flight flag, the next page, the fully-loaded flag and the saved scroll
 * position. Loads are started through the view model, and the LiveData observers registered in
 * onViewCreated write the returned status codes back into those arrays, the refresh spinner and
 * the adapters. On each resume the fragment re-reads the account, applies one-shot arguments
 * (starting tab and sort order) and then re-selects the remembered tab and sort button, and that
 * selection is what triggers loading.
 */
package tw.com.selrimex.gui.fragment;

import android.accounts.Account;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.UserProfileActivity;
import tw.com.selrimex.gui.SettingMainActivity;
import tw.com.selrimex.worker.InboxWorker;

import unnamed.BrowsingHistoryAdapter;
import unnamed.ResultObserver;
import androidx.activity.result.ActivityResultCallback;
import unnamed.GridSpacingDecoration;
import unnamed.Logger;
import unnamed.IntentLauncher;
import unnamed.PointAdapter;
import unnamed.ErrorHandler;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.AccountUtils;
import unnamed.Resource;
import androidx.appcompat.app.AlertDialog;
import unnamed.MyViewModel;
import unnamed.DimensionUtils;
import unnamed.Analytics;
import unnamed.CollectionListAdapter;
import unnamed.FragmentMyBinding;
import unnamed.LoadMoreListener;
import unnamed.ImageLoader;
import unnamed.TrackingHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.FeatureFlags;

public class MyFragment extends BaseFragment {
    private static final String TAG = Logger.makeTag(MyFragment.class);
    private FragmentMyBinding binding;
    private MyViewModel viewModel;
    private CollectionListAdapter collectionAdapter;
    private BrowsingHistoryAdapter historyAdapter;
    private PointAdapter pointAdapter;
    private DividerItemDecoration dividerDecoration;
    private GridSpacingDecoration spacingDecoration;
    private ActivityResultLauncher<Intent> profileLauncher;
    /**
     * Indexed by tab position. True from a status 4 (loading) result until a 2, 3 or 5 arrives, so
     * refresh and load-more skip starting a second request for that tab.
     */
    private boolean[] loadingFlags = {false, false, false};
    /**
     * Next page to request for each tab, set back to 1 by resetTab. Collection and points advance
     * it by one on every data result, while history never pages.
     */
    private int[] pageNumbers = {1, 1, 1};
    /**
     * Set when status 5 (no more data) arrives; load-more stops for that tab until resetTab clears
     * it.
     */
    private boolean[] loadedFlags = {false, false, false};
    /**
     * Tab that restoreSelection selects on resume; updated on every tab selection and from the
     * select_index argument.
     */
    private int currentTab = 0;
    /**
     * First visible item per tab, saved when leaving a tab and scrolled back to on return: leaving
     * collection at item 12, then returning to it, scrolls to 12.
     */
    private int[] scrollPositions = {0, 0, 0};
    /**
     * History total shown in textHistoryCount; written back into the text when the view is
     * recreated.
     */
    private int totalCount = 0;
    /**
     * One of "new", "old" or "cut-price"; passed to every collection load and compared by the sort
     * buttons to ignore repeat clicks.
     */
    private String sortOrder = "new";
    /**
     * Last checked sort button, kept so restoreSelection can re-check it after the view is
     * rebuilt.
     */
    private int checkedOrderButtonId = R.id.button_order_new_old;
    private TrackingHelper trackingHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyBinding.inflate(inflater, container, false);
        // The price-drop sort button is removed from the layout entirely when the feature flag
        // hides it.
        if (FeatureFlags.isPriceSortHidden()) {
            binding.buttonOrderPrice.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackingHelper = new TrackingHelper();
        viewModel = new ViewModelProvider(this).get(MyViewModel.class);
        // Adapters are created per fragment instance in onCreate, not per view, so their items
        // outlive onDestroyView and are re-attached when the view is rebuilt.
        if (collectionAdapter == null) {
            collectionAdapter = new CollectionListAdapter(getActivity());
        }
        collectionAdapter.setTrackingHelper(trackingHelper);
        if (historyAdapter == null) {
            historyAdapter = new BrowsingHistoryAdapter(getActivity());
        }
        historyAdapter.setTrackingHelper(trackingHelper);
        if (pointAdapter == null) {
            pointAdapter = new PointAdapter(getActivity());
        }
        // Registered in onCreate because result launchers must be registered before the fragment
        // starts. On RESULT_OK from the profile screen, only the header's avatar and name are
        // re-read from the account.
        profileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback() {
            @Override
            public void onActivityResult(Object value) {
                handleResult((ActivityResult) value);
            }

            public void handleResult(ActivityResult result) {
                if (Activity.RESULT_OK == result.getResultCode()) {
                    Account account = AccountUtils.getAccount(getActivity());
                    showUserHeader(AccountUtils.getUserData(getActivity(), account, "image_url"),
                            AccountUtils.getUserData(getActivity(), account, "name"));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String screenName;
        // On the first resume no tab is selected yet, so the position is -1 and the default branch
        // reports "my collection".
        switch (binding.tabLayout.getSelectedTabPosition()) {
            case 1:
                screenName = "my history";
                break;
            case 2:
                screenName = "my point";
                break;
            default:
                screenName = "my collection";
                break;
        }
        Analytics.getInstance().sendScreen(getClass(), screenName);
        // Arguments are applied before restoreSelection so that the tab and sort order they carry
        // are the ones selected.
        bindUserInfo();
        applyArguments();
        restoreSelection();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs are added with selection off, so no onTabSelected fires here; the first selection
        // happens in onResume, after the observers below are registered.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.my_collection).setId(R.id.my_tab_collection), false);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.my_history).setId(R.id.my_tab_history), false);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.my_point).setId(R.id.my_tab_point), false);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String screenName;
                switch (tab.getPosition()) {
                    case 1:
                        screenName = "my history";
                        break;
                    case 2:
                        screenName = "my point";
                        break;
                    default:
                        screenName = "my collection";
                        break;
                }
                Analytics.getInstance().sendScreen(getClass(), screenName);
                // The leaving tab's scroll position must be saved before currentTab is
                // overwritten, or it would be stored under the new tab.
                GridLayoutManager layoutManager = (GridLayoutManager) binding.recyclerView.getLayoutManager();
                scrollPositions[currentTab] = layoutManager.findFirstVisibleItemPosition();
                currentTab = tab.getPosition();
                // Stops a spinner left running by the previous tab's load; that tab's loading flag
                // is not changed.
                binding.swipeRefresh.setRefreshing(false);
                showTabContent(layoutManager, tab.getPosition());
                // Scrolling happens after showTabContent has attached the new adapter, so the
                // position applies to the new tab's items.
                layoutManager.scrollToPosition(scrollPositions[currentTab]);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        binding.layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signed-out users go to login with request code 1001, the code onActivityResult
                // reacts to.
                if (!AccountUtils.isLoggedIn(getActivity())) {
                    IntentLauncher.startLoginForResult(getActivity(), 1001);
                    return;
                }
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                profileLauncher.launch(intent);
            }
        });
        binding.buttonSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingMainActivity.class);
                // Settings uses the same request code 1001, so a RESULT_OK from settings also
                // triggers the inbox jobs and full reload in onActivityResult.
                startActivityForResult(intent, 1001);
            }
        });
        // Keeps one sort button always checked; see toggleListener.
        binding.toggleGroupOrder.addOnButtonCheckedListener(toggleListener);
        binding.buttonOrderNewOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each sort button does nothing when its order is already active; otherwise
                // applySort sends the given analytics event name and switches the order.
                if ("new".equals(sortOrder)) {
                    return;
                }
                applySort("add_date_new", "new");
            }
        });
        binding.buttonOrderOldNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("old".equals(sortOrder)) {
                    return;
                }
                applySort("add_date_old", "old");
            }
        });
        binding.buttonOrderPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("cut-price".equals(sortOrder)) {
                    return;
                }
                applySort("price_drop_alert", "cut-price");
            }
        });
        binding.textHistoryCount.setText(String.valueOf(totalCount));
        binding.buttonHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridLayoutManager layoutManager = (GridLayoutManager) binding.recyclerView.getLayoutManager();
                // Layout type 1 is a list and 2 is a grid. Switching keeps decoration and span
                // count in step with the adapter: going from list to grid sets the spacing
                // decoration and two columns.
                switch (historyAdapter.getLayoutType()) {
                    case 1:
                        // list -> grid
                        historyAdapter.setLayoutType(2);
                        binding.buttonHistoryLayout.setBackgroundResource(R.drawable.style_toggle_group_history_right);
                        switchDecoration(2);
                        layoutManager.setSpanCount(2);
                        break;
                    case 2:
                        // grid -> list
                        historyAdapter.setLayoutType(1);
                        binding.buttonHistoryLayout.setBackgroundResource(R.drawable.style_toggle_group_history_left);
                        switchDecoration(1);
                        layoutManager.setSpanCount(1);
                        break;
                }
            }
        });
        binding.buttonClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no history there is nothing to clear, so no dialog is shown.
                if (historyAdapter.isEmpty()) {
                    return;
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
                dialogBuilder.setMessage(R.string.history_clear_message);
                dialogBuilder.setNegativeButton(R.string.history_clear_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialogBuilder.setPositiveButton(R.string.history_clear_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The outcome arrives through the clear-history observer registered below.
                        viewModel.clearHistory(getContext());
                    }
                });
                // Not cancelable, so the dialog closes only through one of its two buttons.
                dialogBuilder.setCancelable(false);
                dialogBuilder.create().show();
            }
        });

        if (dividerDecoration == null) {
            // Both decorations are built once and swapped by switchDecoration. Orientation 1 is
            // DividerItemDecoration.VERTICAL, and the spacing uses 2 columns of 10dp.
            dividerDecoration = new DividerItemDecoration(getActivity(), 1);
        }
        if (spacingDecoration == null) {
            spacingDecoration = new GridSpacingDecoration(2, DimensionUtils.dpToPx(getActivity(), 10), true);
        }
        // The divider goes on first to match the initial single-column list layout.
        binding.recyclerView.addItemDecoration(dividerDecoration);

        // One GridLayoutManager serves all tabs; only its span count changes, between 1 (list) and
        // 2 (grid).
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tracking pauses while the user drags and resumes once scrolling stops. The null
                // checks matter because onDestroy nulls trackingHelper.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (trackingHelper != null) trackingHelper.resume();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (trackingHelper != null) trackingHelper.pause();
                }
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh is ignored while the tab is already loading, and on collection
                // and points also when signed out. Otherwise resetTab empties the tab and page 1
                // is requested; history reloads as a whole, with no page number.
                switch (binding.tabLayout.getSelectedTabPosition()) {
                    case 0:
                        if (AccountUtils.isLoggedIn(getActivity()) && !loadingFlags[0]) {
                            resetTab(0);
                            collectionAdapter.setLoadState(viewModel.loadCollections(getContext(), pageNumbers[0], sortOrder));
                        }
                        break;
                    case 1:
                        if (!loadingFlags[1]) {
                            resetTab(1);
                            historyAdapter.setLoadState(viewModel.loadHistory(getContext()));
                        }
                        break;
                    case 2:
                        if (AccountUtils.isLoggedIn(getActivity()) && !loadingFlags[2]) {
                            resetTab(2);
                            viewModel.loadPoints(getContext(), pageNumbers[2]);
                        }
                        break;
                }
            }
        });
        // status: 2 = data, 3 = error, 4 = loading, 5 = no more data
        viewModel.getCollectionResult().observe(getViewLifecycleOwner(), new ResultObserver() {
            // Collection results. A data result appends the items and advances the page, so after
            // page 1 arrives pageNumbers[0] is 2 and the next load-more asks for page 2. A no-more
            // result sets the adapter's no-more state and redraws the whole list.
            public void handle(Resource resource) {
                switch (resource.getStatus()) {
                    case 2:
                        loadingFlags[0] = false;
                        pageNumbers[0] = pageNumbers[0] + 1;
                        binding.swipeRefresh.setRefreshing(false);
                        collectionAdapter.addItems((ArrayList) resource.getData());
                        break;
                    case 3:
                        loadingFlags[0] = false;
                        binding.swipeRefresh.setRefreshing(false);
                        ErrorHandler.showError(getContext(), resource.getMessage());
                        break;
                    case 4:
                        loadingFlags[0] = true;
                        binding.swipeRefresh.setRefreshing(true);
                        break;
                    case 5:
                        loadingFlags[0] = false;
                        loadedFlags[0] = true;
                        binding.swipeRefresh.setRefreshing(false);
                        collectionAdapter.setNoMore(true);
                        collectionAdapter.notifyDataSetChanged();
                        break;
                }
            }

            // LiveData delivers an untyped value, which is cast to Resource and passed to handle.
            @Override
            public void onChanged(Object value) {
                handle((Resource) value);
            }
        });
        viewModel.getHistoryResult().observe(getViewLifecycleOwner(), new ResultObserver() {
            // History results. A data result takes the total from the view model's historyCount,
            // enables the layout toggle and shows the clear button at full opacity. A no-more
            // result disables the toggle and dims the clear button to half opacity.
            public void handle(Resource resource) {
                switch (resource.getStatus()) {
                    case 2:
                        loadingFlags[1] = false;
                        totalCount = viewModel.historyCount;
                        binding.buttonHistoryLayout.setEnabled(true);
                        binding.swipeRefresh.setRefreshing(false);
                        binding.textHistoryCount.setText(String.valueOf(viewModel.historyCount));
                        binding.buttonClearHistory.setAlpha(1.0f);
                        historyAdapter.addItems((List) resource.getData());
                        break;
                    case 3:
                        loadingFlags[1] = false;
                        binding.swipeRefresh.setRefreshing(false);
                        ErrorHandler.showError(getContext(), resource.getMessage());
                        break;
                    case 4:
                        loadingFlags[1] = true;
                        binding.swipeRefresh.setRefreshing(true);
                        break;
                    case 5:
                        loadingFlags[1] = false;
                        loadedFlags[1] = true;
                        binding.swipeRefresh.setRefreshing(false);
                        binding.buttonHistoryLayout.setEnabled(false);
                        binding.buttonClearHistory.setAlpha(0.5f);
                        historyAdapter.setNoMore(true);
                        historyAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onChanged(Object value) {
                handle((Resource) value);
            }
        });
        viewModel.getPointResult().observe(getViewLifecycleOwner(), new ResultObserver() {
            // Point results. The summary totals are read from the view model before each page is
            // appended. A no-more result only stops paging; the adapter is not told.
            public void handle(Resource resource) {
                switch (resource.getStatus()) {
                    case 2:
                        loadingFlags[2] = false;
                        pageNumbers[2] = pageNumbers[2] + 1;
                        binding.swipeRefresh.setRefreshing(false);
                        pointAdapter.setSummary(viewModel.totalPoints, viewModel.pendingPoints, viewModel.expiringPoints);
                        pointAdapter.addItems((ArrayList) resource.getData());
                        break;
                    case 3:
                        loadingFlags[2] = false;
                        binding.swipeRefresh.setRefreshing(false);
                        ErrorHandler.showError(getContext(), resource.getMessage());
                        break;
                    case 4:
                        loadingFlags[2] = true;
                        binding.swipeRefresh.setRefreshing(true);
                        break;
                    case 5:
                        loadingFlags[2] = false;
                        loadedFlags[2] = true;
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                }
            }

            @Override
            public void onChanged(Object value) {
                handle((Resource) value);
            }
        });
        viewModel.getClearHistoryResult().observe(getViewLifecycleOwner(), new ResultObserver() {
            // Clear-history results use showLoading and hideLoading instead of the refresh
            // spinner. On success the list is emptied and marked no-more, the count is set to 0
            // and the clear button is dimmed. Status 5 is not handled.
            public void handle(Resource resource) {
                switch (resource.getStatus()) {
                    case 2:
                        historyAdapter.setNoMore(true);
                        historyAdapter.clear();
                        totalCount = 0;
                        binding.textHistoryCount.setText("0");
                        binding.buttonClearHistory.setAlpha(0.5f);
                        hideLoading();
                        Toast.makeText(getContext(), R.string.history_delete_success, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        hideLoading();
                        ErrorHandler.showError(getActivity(), resource.getMessage());
                        break;
                    case 4:
                        showLoading();
                        break;
                }
            }

            @Override
            public void onChanged(Object value) {
                handle((Resource) value);
            }
        });
    }

    /**
     * Returns a tab to page 1 with both flags cleared and an empty adapter; callers then start a
     * fresh load. The points adapter has no no-more state to reset.
     */
    private void resetTab(int tabIndex) {
        loadedFlags[tabIndex] = false;
        pageNumbers[tabIndex] = 1;
        loadingFlags[tabIndex] = false;

        switch (tabIndex) {
            case 0:
                collectionAdapter.setNoMore(false);
                collectionAdapter.clear();
                break;
            case 1:
                historyAdapter.setNoMore(false);
                historyAdapter.clear();
                break;
            case 2:
                pointAdapter.clear();
                break;
        }
    }

    /**
     * The sort toggle shows only on the collection tab and only when signed in; the history tools
     * show only on the history tab.
     */
    private void updateToolbarVisibility() {
        switch (binding.tabLayout.getSelectedTabPosition()) {
            case 0:
                binding.layoutHistoryTools.setVisibility(View.GONE);
                binding.toggleGroupOrder.setVisibility(AccountUtils.isLoggedIn(getContext()) ? View.VISIBLE : View.GONE);
                break;
            case 1:
                binding.layoutHistoryTools.setVisibility(View.VISIBLE);
                binding.toggleGroupOrder.setVisibility(View.GONE);
                break;
            case 2:
                binding.layoutHistoryTools.setVisibility(View.GONE);
                binding.toggleGroupOrder.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only collection (0) and points (2) page. The history tab has no case, because history loads
     * in a single request. A tab stops paging once fully loaded or while a request is running.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(RecyclerView view) {
            int current = binding.tabLayout.getSelectedTabPosition();
            switch (current) {
                case 0:
                    if (!loadedFlags[0] && !loadingFlags[0]) {
                        viewModel.loadCollections(getContext(), pageNumbers[0], sortOrder);
                    }
                    break;
                case 2:
                    if (!loadedFlags[2] && !loadingFlags[2]) {
                        viewModel.loadPoints(getContext(), pageNumbers[2]);
                    }
                    break;
            }
        }
    };

    private void showUserHeader(String imageUrl, String userName) {
        // An empty or null URL falls back to the default avatar.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.load(imageUrl, binding.imageAvatar);
        } else {
            binding.imageAvatar.setImageResource(R.drawable.ic_photo_default_user);
        }
        binding.textUserName.setText(userName);
    }

    /**
     * Signed out, the header shows the not-logged-in label and the default avatar. Signed in, the
     * account's "type" selects the small login badge: 1 shows the Facebook badge, 2 the Google+
     * badge, and any other value hides it.
     */
    private void bindUserInfo() {
        if (!AccountUtils.isLoggedIn(getActivity())) {
            binding.imageLoginType.setVisibility(View.GONE);
            binding.textUserName.setText(R.string.setting_non_login);
            binding.imageAvatar.setImageResource(R.drawable.ic_photo_default_user);
        } else {
            Account account = AccountUtils.getAccount(getActivity());
            String userName = AccountUtils.getUserData(getActivity(), account, "name");
            String imageUrl = AccountUtils.getUserData(getActivity(), account, "image_url");
            String userDataType = AccountUtils.getUserData(getActivity(), account, "type");
            binding.imageLoginType.setVisibility(View.VISIBLE);
            switch (Integer.parseInt(userDataType)) {
                case 1:
                    binding.imageLoginType.setImageResource(R.drawable.ic_logo_small_facebook);
                    break;
                case 2:
                    binding.imageLoginType.setImageResource(R.drawable.ic_logo_small_google_plus);
                    break;
                case 3:
                    binding.imageLoginType.setVisibility(View.GONE);
                    break;
                default:
                    binding.imageLoginType.setVisibility(View.GONE);
                    break;
            }
            showUserHeader(imageUrl, userName);
        }
    }

    // 1 = list with dividers, 2 = grid with spacing
    private void switchDecoration(int listType) {
        // Both decorations are removed first so at most one is ever attached. Any value other than
        // 1 or 2 leaves the list with none.
        binding.recyclerView.removeItemDecoration(dividerDecoration);
        binding.recyclerView.removeItemDecoration(spacingDecoration);
        if (listType == 1) {
            binding.recyclerView.addItemDecoration(dividerDecoration);
        } else if (listType == 2) {
            binding.recyclerView.addItemDecoration(spacingDecoration);
        }
    }

    /**
     * Attaches the adapter for the given tab and sets up its layout, refresh and paging. The
     * load-more listener is always removed before being added, so repeated selections never attach
     * it twice.
     */
    private void showTabContent(GridLayoutManager layoutManager, int position) {
        binding.recyclerView.setNestedScrollingEnabled(true);
        switch (position) {
            case 0:
                updateToolbarVisibility();
                binding.recyclerView.setAdapter(collectionAdapter);
                switchDecoration(1);
                layoutManager.setSpanCount(1);
                // Signed out, the collection tab cannot refresh or page. Signed in, it loads page
                // 1 only when its adapter is empty, so returning to a filled tab keeps its items.
                if (!AccountUtils.isLoggedIn(getContext())) {
                    binding.recyclerView.removeOnScrollListener(loadMoreListener);
                    binding.swipeRefresh.setEnabled(false);
                    collectionAdapter.setLoggedIn(false);
                } else {
                    binding.recyclerView.removeOnScrollListener(loadMoreListener);
                    binding.recyclerView.addOnScrollListener(loadMoreListener);
                    binding.swipeRefresh.setEnabled(true);
                    collectionAdapter.setLoggedIn(true);
                    if (collectionAdapter.isEmpty()) {
                        resetTab(0);
                        collectionAdapter.setLoadState(viewModel.loadCollections(getContext(), pageNumbers[0], sortOrder));
                    }
                }
                break;
            case 1:
                updateToolbarVisibility();
                binding.recyclerView.setAdapter(historyAdapter);
                binding.recyclerView.removeOnScrollListener(loadMoreListener);
                binding.recyclerView.addOnScrollListener(loadMoreListener);
                binding.swipeRefresh.setEnabled(true);
                // Restores the history layout the adapter last had, so grid mode survives tab
                // switches.
                switch (historyAdapter.getLayoutType()) {
                    case 1:
                        binding.buttonHistoryLayout.setBackgroundResource(R.drawable.style_toggle_group_history_left);
                        switchDecoration(1);
                        layoutManager.setSpanCount(1);
                        break;
                    case 2:
                        binding.buttonHistoryLayout.setBackgroundResource(R.drawable.style_toggle_group_history_right);
                        switchDecoration(2);
                        layoutManager.setSpanCount(2);
                        break;
                }
                // Auto-load needs an empty adapter and an empty, non-null arguments bundle.
                // newInstance supplies an empty bundle, and applyArguments clears it after
                // reading, so this holds once any pending arguments have been consumed.
                if (historyAdapter.isEmpty() && getArguments() != null && getArguments().isEmpty()) {
                    resetTab(1);
                    historyAdapter.setLoadState(viewModel.loadHistory(getContext()));
                }
                break;
            case 2:
                updateToolbarVisibility();
                binding.recyclerView.setAdapter(pointAdapter);
                switchDecoration(1);
                layoutManager.setSpanCount(1);
                if (!AccountUtils.isLoggedIn(getContext())) {
                    binding.recyclerView.removeOnScrollListener(loadMoreListener);
                    binding.swipeRefresh.setEnabled(false);
                    pointAdapter.setLoggedIn(false);
                } else {
                    binding.recyclerView.removeOnScrollListener(loadMoreListener);
                    binding.recyclerView.addOnScrollListener(loadMoreListener);
                    binding.swipeRefresh.setEnabled(true);
                    pointAdapter.setLoggedIn(true);
                    // Unlike the collection tab, points are reset and page 1 is reloaded every
                    // time the tab is shown while signed in.
                    resetTab(2);
                    viewModel.loadPoints(getContext(), pageNumbers[2]);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 comes from both the login and the settings launches. On RESULT_OK, inbox jobs
        // are queued for "feebee" and "user", then everything is reloaded.
        switch (requestCode) {
            case 1001:
                if (Activity.RESULT_OK == resultCode) {
                    InboxWorker.enqueueInbox(getActivity(), "feebee", 100);
                    InboxWorker.enqueueInbox(getActivity(), "user", 100);
                    reloadAll();
                }
                break;
        }
    }

    /**
     * Empties all three adapters and then re-shows the current tab for the new sign-in state. The
     * collection tab reloads because its adapter is now empty, and the points tab always reloads.
     */
    private void reloadAll() {
        bindUserInfo();
        collectionAdapter.clear();
        historyAdapter.clear();
        pointAdapter.clear();
        GridLayoutManager layoutManager = (GridLayoutManager) binding.recyclerView.getLayoutManager();
        showTabContent(layoutManager, binding.tabLayout.getSelectedTabPosition());
    }

    public static MyFragment newInstance() {
        // An empty bundle, so applyArguments returns at once and the history auto-load condition
        // holds until a caller adds select_index or collection_order.
        Bundle args = new Bundle(2);
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view; the observers are tied to the view lifecycle and
        // stop with it.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released and nulled here, which is why the scroll listener checks for
        // null.
        trackingHelper.release();
        trackingHelper = null;
    }

    /**
     * Records the newly checked sort button. When an uncheck leaves the group with none checked
     * (-1), the same button is re-checked, so tapping the active button keeps it selected.
     */
    private MaterialButtonToggleGroup.OnButtonCheckedListener toggleListener = new MaterialButtonToggleGroup.OnButtonCheckedListener() {
        @Override
        public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
            if (isChecked) checkedOrderButtonId = checkedId;
            else if (-1 == group.getCheckedButtonId()) group.check(checkedId);
        }
    };

    /**
     * Records the click in analytics, switches the order and empties the collection tab back to
     * page 1.
     */
    private void applySort(final String event, final String order) {
        Analytics.getInstance().sendEvent("sort_fav", "click", event);
        sortOrder = order;
        resetTab(0);
        updateToolbarVisibility();
        // When the collection tab is not selected yet, selecting it loads page 1 in this order.
        if (binding.tabLayout.getSelectedTabPosition() == 0) {
            collectionAdapter.setLoadState(viewModel.loadCollections(getContext(), pageNumbers[0], sortOrder));
        }
    }

    /**
     * Arguments are one-shot: select_index sets the tab to restore, and on tab 0 collection_order
     * picks the sort button. performClick runs that button's listener, which applies the sort when
     * it differs, and an unknown order changes nothing. The bundle is cleared so the next resume
     * doesn't apply them again.
     */
    private void applyArguments() {
        if (getArguments() == null || getArguments().isEmpty()) return;
        currentTab = getArguments().getInt("select_index", 0);
        if (getArguments().containsKey("collection_order") && currentTab == 0) {
            switch (getArguments().getString("collection_order", "new")) {
                case "new":
                    checkedOrderButtonId = R.id.button_order_new_old;
                    if (binding.toggleGroupOrder.getCheckedButtonId() != checkedOrderButtonId)
                        binding.buttonOrderNewOld.performClick();
                    sortOrder = getArguments().getString("collection_order", "new");
                    break;
                case "old":
                    checkedOrderButtonId = R.id.button_order_old_new;
                    if (binding.toggleGroupOrder.getCheckedButtonId() != checkedOrderButtonId)
                        binding.buttonOrderOldNew.performClick();
                    sortOrder = getArguments().getString("collection_order", "new");
                    break;
                case "cut-price":
                    checkedOrderButtonId = R.id.button_order_price;
                    if (binding.toggleGroupOrder.getCheckedButtonId() != checkedOrderButtonId)
                        binding.buttonOrderPrice.performClick();
                    sortOrder = getArguments().getString("collection_order", "new");
                    break;
            }
        }
        getArguments().clear();
    }

    private void restoreSelection() {
        // -1 means no tab is selected yet, as on the first resume; selecting currentTab then fires
        // onTabSelected, which loads that tab. The sort button is re-checked the same way.
        int checkNow = binding.tabLayout.getSelectedTabPosition();
        if (checkNow == -1 || currentTab != checkNow) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(currentTab));
        }
        if (checkedOrderButtonId != binding.toggleGroupOrder.getCheckedButtonId()) {
            binding.toggleGroupOrder.check(checkedOrderButtonId);
        }
    }
}
