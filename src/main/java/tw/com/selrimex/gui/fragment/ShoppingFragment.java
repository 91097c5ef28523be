/*
 * Shows the shop home tab: a paged feed list, a user header, an inbox badge, a reward tooltip and
 * a search bar from the parent class. Views are rebuilt on each onCreateView, but the adapter,
 * view model, paging state and last results live on the fragment, so a returning view reuses them
 * instead of reloading. Swipe-refresh, scrolling to the end and a successful check-in or login all
 * ask the view model for a page. The shop observer appends each delivered page and advances the
 * page counter. The check-in observer reports each mission's outcome and restarts the list from
 * page 1 when any mission succeeds.
 */
package tw.com.selrimex.gui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Random;

import tw.com.selrimex.R;
import tw.com.selrimex.data.MissionData;
import tw.com.selrimex.data.shop.ShoppingData;
import tw.com.selrimex.gui.MainActivity;

import unnamed.AccountUtils;
import unnamed.Analytics;
import unnamed.DeviceUtils;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.ShopRepository;
import unnamed.FragmentNavigator;
import unnamed.ImageLoader;
import unnamed.IntentLauncher;
import unnamed.LoadMoreListener;
import unnamed.Logger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.NetworkUtils;
import unnamed.ResultObserver;
import unnamed.Resource;
import unnamed.ScreenTracker;
import unnamed.SearchInput;
import unnamed.ShoppingFeedAdapter;
import unnamed.ShoppingFragmentBinding;
import unnamed.TimeFormatUtil;
import unnamed.ViewTooltipBinding;

public class ShoppingFragment extends SearchFragment {
    private static final String TAG = Logger.forClass(ShoppingFragment.class);

    /**
     * Scoped to this fragment, so its LiveData outlives view rebuilds and may hand the last result
     * again to a new view's observers.
     */
    private ShopRepository viewModel;
    /**
     * Created once in onCreate and kept across view rebuilds, so items already loaded stay in the
     * list.
     */
    private ShoppingFeedAdapter adapter;

    private ShoppingFragmentBinding binding;

    /**
     * Checked by the load-more guard and cleared by resetList.
     */
    private boolean loading = false;
    /**
     * Next page to request: starts at 1, goes up by one after each shop result is applied, and is
     * set back to 1 by resetList. After the first page arrives it is 2, so the next load-more asks
     * for page 2.
     */
    private int page = 1;
    /**
     * Epoch seconds of the last tracker refresh. It starts at 0, so the first onViewCreated always
     * refreshes the trackers.
     */
    private long lastRefreshTime = 0;

    /**
     * Last shop result applied to the adapter. It is compared by identity to skip a redelivered
     * result, and it feeds the user header and the reward link.
     */
    private ShoppingData shoppingData;
    /**
     * Last check-in result handled, kept so the same object is not handled twice after a view
     * rebuild.
     */
    private Resource checkinResult;

    // reward tooltip
    private PopupWindow popupWindow;

    public static ShoppingFragment newInstance() {
        Bundle args = new Bundle(0);

        ShoppingFragment fragment = new ShoppingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bound to the search bar views so the SearchFragment parent can drive history and
        // suggestions.
        binding = ShoppingFragmentBinding.inflate(inflater, container, false);
        bindViews(binding.searchBar, binding.tabRecyclerView, binding.appBarLayout);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The tooltip belongs to this view, so it is closed here rather than left showing over a
        // destroyed layout.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // Cleared so that delayed work such as the tooltip runnable, and scrollToTop, can tell
        // that the view is gone.
        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host to be MainActivity; any other activity throws
        // ClassCastException here.
        DimensionUtils.setStatusBarColor(getActivity(), R.color.status_white);

        viewModel = new ViewModelProvider(this).get(ShopRepository.class);

        if(adapter == null) {
            adapter = new ShoppingFeedAdapter((MainActivity) getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View.OnClickListener onInboxClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unread count is sent as the analytics label, as a string.
                final String count = String.valueOf(NetworkUtils.getInboxUnreadCount(getActivity().getApplicationContext()));
                Analytics.getInstance().trackEvent("inbox icon", "click", count);

                FragmentNavigator.getInstance().showTabNoArgs(getParentFragmentManager(), FragmentNavigator.Tab.INBOX, false);
            }
        };

        // The badge and its container share one listener, so a tap on either opens the inbox.
        binding.inboxBadge.setOnClickListener(onInboxClick);
        binding.inboxContainer.setOnClickListener(onInboxClick);

        // my reward
        binding.rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountUtils.isLoggedIn(getContext())) {
                    // Request code 1001 is matched in onActivityResult, which reloads the feed
                    // after a successful login.
                    IntentLauncher.startLoginForResult(getActivity(), 1001);
                    return;
                }

                // Nothing happens until the first shop page has supplied the reward URL.
                if (shoppingData == null) return;

                IntentLauncher.openWebViewFeebee(getActivity(), shoppingData.rewardUrl, true);
            }
        });

        // adapter action
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome arrives through the check-in LiveData observer below.
                viewModel.requestCheckin(getContext());
            }
        });

        // search action
        historyAdapter.setListener(searchListener);
        suggestionAdapter.setListener(searchListener);

        // swipe to refresh action
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list and sets the page back to 1 before the request, so the refresh
                // fetches the first page and not the next one.
                resetList();
                viewModel.requestShopPage(getContext(), page);
            }
        });

        // recycler view
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView rv) {
                // Skips load-more while a refresh is running, so the same page is not requested
                // twice.
                if(binding.swipeRefresh.isRefreshing() || loading) return;

                viewModel.requestShopPage(getContext(), page);
            }
        });

        // Fills the header straight away from data kept over a view rebuild; it does nothing
        // before the first page has loaded.
        updateUserHeader();

        // status listeners
        viewModel.getCheckinLiveData().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                switch (resource.getStatus()) {
                    // Status 4 shows the loading indicator until status 2 or 3 arrives.
                    case 4:
                        showLoading();
                        break;

                    case 2:
                        // A check-in already handled by an earlier view is skipped.
                        if (resource == checkinResult) break;
                        checkinResult = resource;
                        hideLoading();

                        Random rand = new Random();
                        // Missions not flagged to show are skipped entirely, analytics included.
                        // Each shown mission is tracked and then reported as either an error or a
                        // reward.
                        ArrayList<MissionData> missionDataList = (ArrayList<MissionData>) resource.getData();
                        boolean refresh = false;
                        for (MissionData data : missionDataList) {
                            if (!data.isShow()) continue;

                            Analytics.getInstance().trackMission(data.analytics);

                            if (data.isError()) {
                                // Errno 803 opens the login prompt; any other error shows a toast
                                // such as "(12) message" built from errno and errmsg.
                                if (data.errno == 803) {
                                    DimensionUtils.showLoginPrompt(getContext());
                                } else {
                                    Toast.makeText(getContext(), String.format("(%s) %s", data.errno, data.errmsg), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // refresh list once after the loop, however many missions succeed
                                refresh = true;

                                // show mission reward
                                DimensionUtils.showMissionReward(getContext(), "mission_point", rand.nextInt(1000), data);
                            }
                        }
                        // One reload from page 1 follows, however many missions succeeded.
                        if (refresh) {
                            resetList();
                            viewModel.requestShopPage(getContext(), page);
                        }
                        break;

                    case 3:
                        hideLoading();
                        ErrorHandler.handle(getContext(), resource.getError());
                        break;
                }
            }
        });

        viewModel.getShopLiveData().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                switch (resource.getStatus()) {
                    case 4:
                        // Status 4 shows the refresh spinner; status 2, 3 and 5 each hide it
                        // again.
                        binding.swipeRefresh.setRefreshing(true);
                        break;

                    case 2:
                        // A result already applied to the kept adapter is skipped.
                        if (resource.getData() == shoppingData) break;
                        shoppingData = (ShoppingData) resource.getData();

                        // Items are appended, not replaced; only resetList empties the list before
                        // page 1 comes back.
                        adapter.appendItems(shoppingData.items);

                        updateUserHeader();

                        // Advanced only after a page has been applied, so a failed request is
                        // retried for the same page on the next load-more.
                        page++;
                        binding.swipeRefresh.setRefreshing(false);
                        break;

                    case 3:
                        binding.swipeRefresh.setRefreshing(false);
                        ErrorHandler.handle(getActivity(), resource.getError());
                        break;

                    case 5:
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                }
            }
        });

        // load shop page
        if(shoppingData == null) {
            viewModel.requestShopPage(getContext(), page);
        }

        // show reward popup
        if(!DeviceUtils.isPromoShown(getContext())) {
            showPromoPopup();
        }

        // refresh trackers
        if (TimeFormatUtil.nowEpochSeconds() - lastRefreshTime > 5 * 60) {
            lastRefreshTime = TimeFormatUtil.nowEpochSeconds();
            ScreenTracker.refresh(getActivity(), "feebee");
            ScreenTracker.refresh(getActivity(), "user");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance().trackScreen(getClass(), "shop");

        // register local broadcast
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("feebee.intent.receive.message");
        intentFilter.addAction("feebee.intent.insert.message");

        // Registered here and removed in onPause, so broadcasts are only received while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);

        // inbox badge
        updateInboxBadge();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pending adapter work is dropped while the fragment is not visible.
        adapter.cancelPendingCallbacks();

        // un-register local broadcast
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Matches the request code used by the reward button. Any other request code, or a
            // cancelled login, is ignored.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // refresh trackers
                    ScreenTracker.refresh(getActivity(), "feebee");
                    ScreenTracker.refresh(getActivity(), "user");

                    // After login, the feed is reloaded from page 1 so it shows the logged-in
                    // user's data.
                    resetList();
                    viewModel.requestShopPage(getContext(), page);

                    // show promotion popup
                    if(!DeviceUtils.isPromoShown(getContext())) {
                        showPromoPopup();
                    }
                }
                break;
        }
    }

    private SearchInput.Listener searchListener = new SearchInput.Listener() {
        @Override
        public void onSearch(String q) {
            // Clears the search box and then runs the search with the text it held.
            clearSearch();
            performSearch(q);
        }
    };

    @Override
    protected void performSearch(String keyword) {
        // An empty or null keyword shows a toast and does not navigate.
        if (!TextUtils.isEmpty(keyword)) {
            DimensionUtils.hideKeyboard(inputMethodManager, getActivity().getCurrentFocus());

            Bundle args = new Bundle(1);
            args.putString("q", keyword);

            // The keyword is passed under the key "q" to the search result tab.
            FragmentNavigator.getInstance().showTab(getFragmentManager(), FragmentNavigator.Tab.SEARCH_RESULT, args, true);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), R.string.search_main_keyword_empty_error, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void scrollToTop() {
        // May be called with no view present, for example when the tab is reselected, so a null
        // binding is a no-op.
        if (binding != null) {
            binding.recyclerView.smoothScrollToPosition(0);
        }
    }

    private void showPromoPopup() {
        // The tooltip is only offered to a logged-in user on a network, and only while the
        // fragment is added.
        if (!isAdded() || !AccountUtils.isLoggedIn(getActivity()) || !NetworkUtils.isNetworkAvailable(getContext())) return;

        final View contentView = ViewTooltipBinding.inflate(getLayoutInflater(), null, false).getRoot();

        // Shown 500 ms later, after layout; by then the view may be gone, which the checks in run
        // handle.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDetached()) return;
                if (binding == null) return;

                // Stored in the field so that onDestroyView can dismiss it. The last argument
                // makes the popup focusable.
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                    // Anchored under the reward button, moved 20 pixels left and 40 pixels up.
                    popupWindow.showAsDropDown(binding.rewardButton, -20, -40);
                }
            }
        }, 500L);
    }

    // user header
    private void updateUserHeader() {
        // The header is left as it is until a shop page has supplied the nickname and icon.
        if (shoppingData == null) return;

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.collapsingContent.getLayoutParams();
        RelativeLayout.LayoutParams paramsIcon = (RelativeLayout.LayoutParams) binding.avatarImage.getLayoutParams();

        if (DeviceUtils.isGuest(getActivity())) {
            // Guests get scroll flags of 0, which keeps the header fixed, no nickname and the
            // default avatar at its natural size.
            params.setScrollFlags(0);
            DimensionUtils.setVisibility(binding.nicknameText, View.GONE);
            binding.avatarImage.setImageResource(R.drawable.ic_default_avatar_40dp);

            paramsIcon.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            paramsIcon.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            binding.avatarImage.setLayoutParams(paramsIcon);
        } else {
            // Logged-in users get a header that scrolls away, comes back on any upward scroll and
            // snaps fully open or closed.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            DimensionUtils.setVisibility(binding.nicknameText, View.VISIBLE);
            // Clears the guest avatar before the remote icon loads into the 44 dp view.
            binding.avatarImage.setImageResource(0);

            paramsIcon.width = paramsIcon.height = DimensionUtils.dpToPx(getActivity(), 44);
            binding.avatarImage.setLayoutParams(paramsIcon);

            binding.nicknameText.setText(shoppingData.nickname);
            ImageLoader.load(shoppingData.icon, binding.avatarImage, R.color.white);
        }
    }

    private void updateInboxBadge() {
        int inboxCount = NetworkUtils.getInboxUnreadCount(getActivity());
        FrameLayout.LayoutParams inboxMargin = (FrameLayout.LayoutParams) binding.inboxContainer.getLayoutParams();

        // With no unread messages the badge is hidden and the container's right margin is removed.
        // Otherwise the margin is 10 dp and the text is capped: 3 shows "3", while 12 shows "9+".
        if (inboxCount == 0) {
            binding.inboxBadge.setVisibility(View.GONE);
            inboxMargin.setMargins(0, 0, 0, 0);
        } else {
            inboxMargin.setMargins(0, 0, DimensionUtils.dpToPx(getActivity(), 10), 0);
            binding.inboxBadge.setVisibility(View.VISIBLE);
            if (inboxCount > 9) {
                binding.inboxBadge.setText("9+");
            } else {
                binding.inboxBadge.setText(String.valueOf(inboxCount));
            }
        }
    }

    private void resetList() {
        // Callers request a page right after this, so the reset page of 1 brings back the first
        // page.
        adapter.clearItems();
        loading = false;
        page = 1;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // One action refreshes the trackers and the other updates the inbox badge; any other
            // action is ignored.
            if ("feebee.intent.receive.message".equals(intent.getAction())) {
                // refresh trackers
                ScreenTracker.refresh(getActivity(), "feebee");
                ScreenTracker.refresh(getActivity(), "user");
            } else if ("feebee.intent.insert.message".equals(intent.getAction())) {
                // update inbox badge
                updateInboxBadge();
            }
        }
    };

}
