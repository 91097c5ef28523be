/*
 * Shows one store group's orders in four tabs. Tab 0 is a store tab that lists posts through a
 * PlusOrderAdapter. Tabs 1 to 3 are All, Unpaid and Arrived, and each has its own
 * StoreOrderAdapter2 filtered by the matching key in tabKeys. Tab clicks, swipe refresh, scrolling
 * near the end and results from other screens all call OrderViewModel, and its two observed
 * results fill the adapters, the page cursors and the shared header. Per-tab state sits in
 * parallel arrays indexed by tabIndex, so each tab keeps its pages, cursor and scroll position
 * when the user switches tabs. The adapters and the last loaded data are fields, so a re-created
 * view is rebound from them instead of being loaded again.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreOrderData;
import tw.com.selrimex.data.plus.StoreOrderPostData;
import tw.com.selrimex.data.plus.StorePostData;
import tw.com.selrimex.gui.fragment.BaseFragment;
import tw.com.selrimex.worker.StoreWorker;

import unnamed.Analytics;
import unnamed.BuyerOrdersDialog;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.FragmentPlusOrderBinding;
import unnamed.ImageLoader;
import unnamed.LoadMoreListener;
import unnamed.Logger;
import unnamed.OrderInfoDialog;
import unnamed.OrderStatusEvents;
import unnamed.OrderTypePickerDialog;
import unnamed.OrderViewModel;
import unnamed.PlusOrderAdapter;
import unnamed.Resource;
import unnamed.ResultObserver;
import unnamed.StoreOrderAdapter2;

public class PlusOrderFragment extends BaseFragment {
    private static final String logTag = Logger.getTag(PlusOrderFragment.class);
    private FragmentPlusOrderBinding binding;
    private NavController navController;
    private OrderViewModel viewModel;

    private StoreOrderAdapter2[] tabAdapters;
    private PlusOrderAdapter storeAdapter;

    private StoreOrderPostData postData;
    private StoreOrderData orderData;

    /**
     * Empty until the first store response sets it from postData.orderBy. While empty, the store
     * tab's header title is not looked up.
     */
    private String orderType = "";
    /**
     * Filter keys for tabs 1 to 3, so tab N uses tabKeys[N - 1]. For example, tab 2 uses "unpaid".
     * The same keys are sent to loadOrders and setFilterType.
     */
    private String[] tabKeys = new String[]{"all", "unpaid", "arrived"};
    /**
     * Next-page cursor per tab, indexed by tabIndex with 0 for the store tab. An empty string asks
     * for the first page.
     */
    private String[] cursors = new String[]{"", "", "", ""};
    /**
     * One saved LayoutManager state per tab (three filters plus the store tab, so four). Each is
     * written when leaving a tab and restored when returning to it.
     */
    private Parcelable[] scrollStates = new Parcelable[tabKeys.length + 1];
    /**
     * Set when a response returns no cursor, or on the end status, so LoadMoreListener stops
     * asking for more pages for that tab.
     */
    private boolean[] reachedEnd = new boolean[]{false, false, false, false};
    /**
     * -1 means no tab has been chosen yet. In that state no indicator is shown and no scroll state
     * is saved on the first tab click.
     */
    private int tabIndex = -1;


    public PlusOrderFragment() {
        // Only the slots are allocated here; onCreate fills any empty slot, so the adapters exist
        // before the view is built.
        tabAdapters = new StoreOrderAdapter2[tabKeys.length];
    }


    /**
     * Index 1 to 3 shows the matching underline. The store tab (0) and the unselected state (-1)
     * both fall to the default branch and hide every indicator.
     */
    private void updateTabIndicators(int index) {
        switch (index) {
            case 1:
                binding.tabAllIndicator.setVisibility(View.VISIBLE);
                binding.tabUnpaidIndicator.setVisibility(View.GONE);
                binding.tabArrivedIndicator.setVisibility(View.GONE);
                break;

            case 2:
                binding.tabAllIndicator.setVisibility(View.GONE);
                binding.tabUnpaidIndicator.setVisibility(View.VISIBLE);
                binding.tabArrivedIndicator.setVisibility(View.GONE);
                break;

            case 3:
                binding.tabAllIndicator.setVisibility(View.GONE);
                binding.tabUnpaidIndicator.setVisibility(View.GONE);
                binding.tabArrivedIndicator.setVisibility(View.VISIBLE);
                break;

            default:
                binding.tabAllIndicator.setVisibility(View.GONE);
                binding.tabUnpaidIndicator.setVisibility(View.GONE);
                binding.tabArrivedIndicator.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * A null count leaves the badges as they were.
     */
    private void showTabCounts(StoreOrderData.TabCount counts) {
        if(counts==null)
            return;

        if(counts.all > 0) {
            binding.tabAllCount.setVisibility(View.VISIBLE);
            // Counts above nine are capped: 12 shows "9+", 3 shows "3".
            binding.tabAllCount.setText(counts.all>9 ? "9+" : String.valueOf(counts.all));
        }
        else {
            // INVISIBLE rather than GONE keeps the badge's space, so the tab label does not shift
            // when the count drops to zero.
            binding.tabAllCount.setVisibility(View.INVISIBLE);
        }

        if(counts.unpaid>0) {
            binding.tabUnpaidCount.setVisibility(View.VISIBLE);
            binding.tabUnpaidCount.setText(counts.unpaid>9 ? "9+" : String.valueOf(counts.unpaid));
        }
        else {
            binding.tabUnpaidCount.setVisibility(View.INVISIBLE);
        }

        if(counts.arrived>0) {
            binding.tabArrivedCount.setVisibility(View.VISIBLE);
            binding.tabArrivedCount.setText(counts.arrived>9 ? "9+" : String.valueOf(counts.arrived));
        }
        else {
            binding.tabArrivedCount.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Rebinds the header from data already held, used when the view is re-created after
     * onDestroyView. orderMapping is null for order-tab data, which has no type list, so the store
     * header title is then left unchanged.
     */
    private void bindStoreHeader(StoreOrderPostData.StoreGroupData group, ArrayList<StoreOrderPostData.OrderType> orderMapping, StoreOrderData.TabCount tabCount) {
        binding.storeName.setText(group.name);
        ImageLoader.loadIcon(group.channelIcon, binding.channelIcon);
        ImageLoader.loadImage(group.icon, binding.storeIcon, 15);

        if(orderMapping!=null) {
            for(StoreOrderPostData.OrderType orderType : orderMapping) {
                // Takes the display name of the first type whose key matches the current
                // orderType.
                if(this.orderType.equals(orderType.type)) {
                    storeAdapter.setHeaderTitle(orderType.name);
                    break;
                }
            }
        }

        if(TextUtils.isEmpty(group.buyerOrdersWebViewLink)) {
            binding.buyerOrdersButton.setVisibility(View.GONE);
        }
        else {
            binding.buyerOrdersButton.setVisibility(View.VISIBLE);
        }

        binding.newBadge.setVisibility(group.isNew ? View.VISIBLE : View.GONE);
        showTabCounts(tabCount);

        // Reattaches the adapter of the tab that was open before the view was destroyed and
        // restores its scroll position. If no tab was ever chosen, the default branch in
        // onViewCreated selects one instead.
        if(tabIndex!=-1) {
            if (tabIndex == 0)
                binding.recyclerView.setAdapter(storeAdapter);
            else
                binding.recyclerView.setAdapter(tabAdapters[tabIndex - 1]);
            // Reading scrollStates needs tabIndex in 0 to 3, which holds here because -1 was
            // excluded above.
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(scrollStates[tabIndex]);
        }
    }

    /**
     * Drops all loaded pages of the current tab so the next load starts from the first page.
     * tabIndex must already be 0 to 3, since it indexes the adapters and both arrays.
     */
    private void resetCurrentTab() {
        if(tabIndex == 0) {
            storeAdapter.clear();
        }
        else {
            tabAdapters[tabIndex - 1].clear();
        }

        // Both flags must be reset together with the adapter, otherwise LoadMoreListener would
        // stay blocked or request a page after the last one.
        reachedEnd[tabIndex] = false;
        cursors[tabIndex] = "";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adapters and the ViewModel are created once per fragment, not per view, so loaded pages
        // survive a view being destroyed and re-created.
        navController = NavHostFragment.findNavController(this);
        viewModel = new ViewModelProvider(this).get(OrderViewModel.class);

        // Fills only empty slots, so an adapter that already exists keeps its data.
        for(int i=0; i<tabKeys.length; ++i) {
            if(tabAdapters[i]==null) {
                tabAdapters[i] = new StoreOrderAdapter2();
            }
        }

        storeAdapter = new PlusOrderAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlusOrderBinding.inflate(inflater, container, false);
        // Restores the tab underline on a re-created view; with tabIndex -1 all are hidden.
        updateTabIndicators(tabIndex);

        binding.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When there is no earlier destination on the back stack, the whole activity is
                // closed instead.
                if(!navController.navigateUp())
                    requireActivity().finish();
            }
        });

        binding.buyerOrdersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store data takes precedence over order-tab data; whichever response arrived last
                // of that kind provides the link.
                String buyerOrdersWebViewLink = "";
                if (PlusOrderFragment.this.postData != null) {
                    buyerOrdersWebViewLink = postData.group.buyerOrdersWebViewLink;
                } else {
                    buyerOrdersWebViewLink = orderData.group.buyerOrdersWebViewLink;
                }

                if (!TextUtils.isEmpty(buyerOrdersWebViewLink)) {
                    BuyerOrdersDialog.newInstance(buyerOrdersWebViewLink).show(getParentFragmentManager(), BuyerOrdersDialog.TAG);
                }
            }
        });

        // Only order-tab data is checked here. bindStoreHeader below sets the button again from
        // whichever data is present.
        if(orderData!=null && !TextUtils.isEmpty(orderData.group.buyerOrdersWebViewLink))
            binding.buyerOrdersButton.setVisibility(View.VISIBLE);
        else
            binding.buyerOrdersButton.setVisibility(View.GONE);

        storeAdapter.setHeaderClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The type picker needs postData.mOrderMapping, so it opens only after a store
                // response has arrived.
                if(postData != null) {
                    OrderTypePickerDialog.newInstance(postData.mOrderMapping, orderType, new OrderTypePickerDialog.OnOrderTypeSelectedListener() {

                        @Override
                        public void onOrderTypeSelected(StoreOrderPostData.OrderType type) {
                            // The chosen type is sent with the request, and orderType itself is
                            // only updated when the response comes back with postData.orderBy. The
                            // header title then follows from that value.
                            resetCurrentTab();
                            viewModel.loadStoreOrders(getContext(), getArguments().getString("group_id"), type.type, cursors[tabIndex]);
                        }

                    }).show(getParentFragmentManager(), OrderTypePickerDialog.TAG);
                }
            }

        });

        // Tab-0
        binding.storeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking the tab already shown does nothing, so its pages and scroll position
                // stay as they are.
                if(tabIndex!=0) {
                    // Saves the outgoing tab's scroll position before tabIndex changes. Reversing
                    // these two steps would store it under the new tab.
                    if(tabIndex!=-1)
                        scrollStates[tabIndex] = binding.recyclerView.getLayoutManager().onSaveInstanceState();

                    tabIndex = 0;

                    // Analytics is sent only once a store or order response has arrived, since the
                    // ids come from that data.
                    if (postData != null) {
                        Bundle bundle = new Bundle(3);
                        bundle.putString("store_id", postData.store.id);
                        bundle.putString("channel", postData.group.channel);
                        bundle.putString("group_id", postData.group.id);
                        Analytics.getInstance().logEvent("tab_store", bundle);
                        Analytics.getInstance().trackScreen(getClass(), "plus order home");
                    }
                    else if (orderData != null) {
                        Bundle bundle = new Bundle(3);
                        bundle.putString("store_id", orderData.store.id);
                        bundle.putString("channel", orderData.group.channel);
                        bundle.putString("group_id", orderData.group.id);
                        Analytics.getInstance().logEvent("tab_store", bundle);
                        Analytics.getInstance().trackScreen(getClass(), "plus order home");
                    }

                    updateTabIndicators(tabIndex);
                    binding.recyclerView.setAdapter(storeAdapter);
                    binding.recyclerView.getLayoutManager().onRestoreInstanceState(scrollStates[tabIndex]);

                    // Loads only when the store tab has no items, so returning to it shows the
                    // pages already fetched.
                    if(storeAdapter.getItemCount()==0)
                        viewModel.loadStoreOrders(getContext(), getArguments().getString("group_id"), orderType, cursors[tabIndex]);
                }
            }

        });

        // Tab-1
        binding.tabAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(tabIndex!=1) {
                    if(tabIndex!=-1)
                        scrollStates[tabIndex] = binding.recyclerView.getLayoutManager().onSaveInstanceState();

                    tabIndex = 1;

                    if(postData != null || orderData != null) {
                        Analytics.getInstance().trackScreen(getClass(), "plus order all");
                        Analytics.getInstance().logClick("order_tab", "plus_click", "all");
                    }

                    if (postData != null) {
                        // First visit to All for a group marked new: the badge is hidden and the
                        // flag cleared in both the data and the arguments. A later store response
                        // reads is_new again, so the cleared state is kept.
                        if(postData.group.isNew) {
                            binding.newBadge.setVisibility(View.GONE);
                            postData.group.isNew = false;
                            getArguments().remove("is_new");
                            Intent response = new Intent();
                            // Passes the group's list position back to the calling activity, with
                            // -1 when none was given.
                            response.putExtra("position", getArguments().getInt("position", -1));
                            getActivity().setResult(Activity.RESULT_OK, response);

                            Context context = v.getContext();
                            // Hands the group id and its lastUpdateTime to StoreWorker.schedule.
                            StoreWorker.schedule(context, postData.group.id, postData.group.lastUpdateTime);
                        }
                    }

                    updateTabIndicators(tabIndex);
                    // Tab N uses tabAdapters[N - 1] and tabKeys[N - 1], while scroll state and
                    // cursor use index N. For tab 1 that is adapter 0, key "all" and cursors[1].
                    tabAdapters[tabIndex - 1].setFilterType(tabKeys[tabIndex - 1]);
                    binding.recyclerView.setAdapter(tabAdapters[tabIndex - 1]);
                    binding.recyclerView.getLayoutManager().onRestoreInstanceState(scrollStates[tabIndex]);

                    // Fetches only an empty tab. The result carries tabIndex back, so the response
                    // fills this adapter even if the user has switched tabs by then.
                    if(tabAdapters[tabIndex - 1].isEmpty())
                        viewModel.loadOrders(getContext(), getArguments().getString("group_id"), tabKeys[tabIndex - 1], cursors[tabIndex], tabIndex);
                }
            }

        });

        // Tab-2
        binding.tabUnpaid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(tabIndex!=2) {
                    if(tabIndex!=-1)
                        scrollStates[tabIndex] = binding.recyclerView.getLayoutManager().onSaveInstanceState();

                    tabIndex = 2;

                    if(postData != null || orderData != null) {
                        Analytics.getInstance().trackScreen(getClass(), "plus order unpaid");
                        Analytics.getInstance().logClick("order_tab", "plus_click", "unpaid");
                    }

                    updateTabIndicators(tabIndex);
                    tabAdapters[tabIndex - 1].setFilterType(tabKeys[tabIndex - 1]);
                    binding.recyclerView.setAdapter(tabAdapters[tabIndex - 1]);
                    binding.recyclerView.getLayoutManager().onRestoreInstanceState(scrollStates[tabIndex]);

                    if(tabAdapters[tabIndex - 1].isEmpty())
                        viewModel.loadOrders(getContext(), getArguments().getString("group_id"), tabKeys[tabIndex - 1], cursors[tabIndex], tabIndex);
                }
            }

        });

        // Tab-3
        binding.tabArrived.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(tabIndex!=3) {
                    if(tabIndex!=-1)
                        scrollStates[tabIndex] = binding.recyclerView.getLayoutManager().onSaveInstanceState();

                    tabIndex = 3;

                    if(postData != null || orderData != null) {
                        Analytics.getInstance().trackScreen(getClass(), "plus order arrived");
                        Analytics.getInstance().logClick("order_tab", "plus_click", "arrived");
                    }

                    updateTabIndicators(tabIndex);
                    tabAdapters[tabIndex - 1].setFilterType(tabKeys[tabIndex - 1]);
                    binding.recyclerView.setAdapter(tabAdapters[tabIndex - 1]);
                    binding.recyclerView.getLayoutManager().onRestoreInstanceState(scrollStates[tabIndex]);

                    if(tabAdapters[tabIndex - 1].isEmpty())
                        viewModel.loadOrders(getContext(), getArguments().getString("group_id"), tabKeys[tabIndex - 1], cursors[tabIndex], tabIndex);
                }
            }

        });

        binding.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without any loaded data there is no group or wallet to show.
                if(postData == null && orderData == null)
                    return;

                StoreOrderPostData.StoreGroupData group = null;
                StoreOrderData.WalletData wallet = null;

                // Store data takes precedence over order-tab data, matching the buyer orders
                // button.
                if(postData != null) {
                    group = postData.group;
                    wallet = postData.wallet;
                }
                else {
                    group = orderData.group;
                    wallet = orderData.wallet;
                }

                OrderInfoDialog infoDialog = OrderInfoDialog.newInstance();

                if(group!=null)
                    infoDialog.setGroup(group);
                if(wallet!=null)
                    infoDialog.setWallet(wallet);

                infoDialog.show(getParentFragmentManager(), OrderInfoDialog.TAG);
            }

        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull always reloads from the first page of the current tab, with cursor "" and
                // the end flag cleared.
                resetCurrentTab();

                if(tabIndex == 0) {
                    viewModel.loadStoreOrders(PlusOrderFragment.this.getContext(), PlusOrderFragment.this.getArguments().getString("group_id"), orderType, cursors[tabIndex]);
                }
                else {
                    viewModel.loadOrders(PlusOrderFragment.this.getContext(), PlusOrderFragment.this.getArguments().getString("group_id"), tabKeys[tabIndex - 1], cursors[tabIndex], tabIndex);
                }
            }

        });

        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives every row 10dp on the left, right and bottom and none on top, so rows are
                // spaced by 10dp.
                final int margin = DimensionUtils.dpToPx(getContext(), 10);
                outRect.left = margin;
                outRect.right = margin;
                outRect.bottom = margin;
            }

        });
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // A refresh already fetching the first page, or a tab with no more pages, skips
                // the request. Otherwise the stored cursor continues from the last page.
                if (binding.swipeRefresh.isRefreshing())
                    return;
                else if (reachedEnd[tabIndex])
                    return;

                // Same split as everywhere else: tab 0 pages store posts with orderType, tabs 1 to
                // 3 page orders with their filter key.
                if(tabIndex == 0) {
                    viewModel.loadStoreOrders(PlusOrderFragment.this.getContext(), PlusOrderFragment.this.getArguments().getString("group_id"), orderType, cursors[tabIndex]);
                }
                else {
                    viewModel.loadOrders(PlusOrderFragment.this.getContext(), PlusOrderFragment.this.getArguments().getString("group_id"), tabKeys[tabIndex - 1], cursors[tabIndex], tabIndex);
                }
            }
        });

        // bind UI
        if (postData != null) {
            bindStoreHeader(postData.group, postData.mOrderMapping, postData.tabCount);
        }
        else if (orderData!=null) {
            bindStoreHeader(orderData.group, null, orderData.tabCount);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views. Adapters, cursors and loaded data are fields, so bindStoreHeader can
        // restore them on the next onCreateView.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen of the current tab on each resume. With no tab chosen yet (-1) no
        // screen is reported.
        switch(tabIndex) {
            case 0:
                Analytics.getInstance().trackScreen(getClass(), "plus order home");
                break;

            case 1:
                Analytics.getInstance().trackScreen(getClass(), "plus order all");
                break;

            case 2:
                Analytics.getInstance().trackScreen(getClass(), "plus order unpaid");
                break;

            case 3:
                Analytics.getInstance().trackScreen(getClass(), "plus order arrived");
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered with this fragment as lifecycle owner, so results from the web view screen
        // arrive once the fragment is started again.
        getParentFragmentManager().setFragmentResultListener(PlusOrderWebViewFragment.TAG, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                if(result.getBoolean("reload")) {
                    resetCurrentTab();
                    // The store tab reloads the store list; a filtered tab (1 to 3) reloads its
                    // orders.
                    if (tabIndex == 0)
                        viewModel.loadStoreOrders(PlusOrderFragment.this.getContext(), PlusOrderFragment.this.getArguments().getString("group_id"), orderType, cursors[tabIndex]);
                    else
                        viewModel.loadOrders(PlusOrderFragment.this.getContext(), PlusOrderFragment.this.getArguments().getString("group_id"), tabKeys[tabIndex - 1], cursors[tabIndex], tabIndex);
                }
            }
        });

        // A cart confirmation always reloads, whatever is in the result bundle.
        getParentFragmentManager().setFragmentResultListener(PlusOrderCartConfirmFragment.TAG, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                // Empties the All tab and resets its cursor and end flag, whichever tab is open,
                // so All is fetched again the next time it is selected.
                tabAdapters[0].clear();
                reachedEnd[1] = false;
                cursors[1] = "";

                // The current tab is then reset and reloaded at once. When it is All, this repeats
                // the reset above before the load.
                resetCurrentTab();

                if (tabIndex == 0)
                    viewModel.loadStoreOrders(PlusOrderFragment.this.getContext(), PlusOrderFragment.this.getArguments().getString("group_id"), orderType, cursors[tabIndex]);
                else
                    viewModel.loadOrders(PlusOrderFragment.this.getContext(), PlusOrderFragment.this.getArguments().getString("group_id"), tabKeys[tabIndex - 1], cursors[tabIndex], tabIndex);
            }
        });

        // Only the "all" status switches tabs here. Other values, or a missing key, are ignored.
        getParentFragmentManager().setFragmentResultListener(OrderStatusEvents.REQUEST_KEY, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                if(result.containsKey("order_status")) {
                    if("all".equals(result.getString("order_status"))) {
                        // performClick runs the normal tab handler; if All is already shown the
                        // handler does nothing.
                        binding.tabAll.performClick();
                    }
                }
            }
        });

        // Handles store-tab responses. The numeric statuses are matched as they stand, and any
        // status not listed leaves the screen unchanged.
        viewModel.getStoreOrdersResult().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {

            @Override
            public void onChanged(Resource o) {
                switch(o.getStatus()) {
                    // Shows the refresh spinner while the request is running.
                    case 4: {
                        binding.swipeRefresh.setRefreshing(true);
                        break;
                    }

                    // Appends one page of store posts and rebinds the whole header from it.
                    case 2: {
                        postData = (StoreOrderPostData) o.getData();
                        // The store list's NEW mark of this group, until the All tab clears it.
                        postData.group.isNew = getArguments().getBoolean("is_new");
                        // An empty cursor in the response means there is no next page, so the
                        // store tab is marked finished below.
                        cursors[0] = postData.cursor;
                        orderType = postData.orderBy;

                        if(TextUtils.isEmpty(cursors[0]))
                            reachedEnd[0] = true;

                        if (TextUtils.isEmpty(postData.group.buyerOrdersWebViewLink))
                            binding.buyerOrdersButton.setVisibility(View.GONE);
                        else
                            binding.buyerOrdersButton.setVisibility(View.VISIBLE);

                        ImageLoader.loadIcon(postData.group.channelIcon, binding.channelIcon);
                        ImageLoader.loadImage(postData.group.icon, binding.storeIcon, 15);
                        binding.storeName.setText(postData.group.name);
                        binding.newBadge.setVisibility(postData.group.isNew ? View.VISIBLE : View.GONE);

                        // Finds the display name for the order type the server reports. An empty
                        // orderType skips the lookup and leaves the old title.
                        if(!TextUtils.isEmpty(orderType)) {
                            for(StoreOrderPostData.OrderType orderType : postData.mOrderMapping) {
                                if(PlusOrderFragment.this.orderType.equals(orderType.type)) {
                                    storeAdapter.setHeaderTitle(orderType.name);
                                    break;
                                }
                            }
                        }

                        showTabCounts(postData.tabCount);

                        // post_id is removed after first use, so later pages and reloads keep the
                        // server's order.
                        String orderId = getArguments().getString("post_id");

                        if(orderId!=null) {
                            getArguments().remove("post_id");

                            // move the requested post to the top of the list
                            for (StorePostData post : postData.posts) {
                                // Example: posts [A, B, C] with post_id B become [B, A, C]. The
                                // loop breaks right after changing the list, which avoids a
                                // ConcurrentModificationException from the for-each iterator.
                                if (orderId.equals(post.postId)) {
                                    postData.posts.remove(post);
                                    postData.posts.add(0, post);
                                    break;
                                }
                            }
                        }

                        // Each response adds to what the adapter already holds. Starting over
                        // relies on resetCurrentTab having cleared it first.
                        storeAdapter.addData(postData);
                        storeAdapter.setHeaderSubtitle(postData.displayInfo);
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                    }

                    // Marks the tab open at the time of the response as finished and stops the
                    // spinner.
                    case 5: {
                        reachedEnd[tabIndex] = true;
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                    }

                    // Stops the spinner and shows the message; cursor and end flag keep their
                    // values, so a later scroll or refresh can try again.
                    case 3: {
                        binding.swipeRefresh.setRefreshing(false);
                        ErrorHandler.showError(getContext(), o.getMessage());
                        break;
                    }
                }
            }

        });

        viewModel.getOrdersResult().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {

            @Override
            public void onChanged(Resource o) {
                switch(o.getStatus()) {
                    case 4: {
                        binding.swipeRefresh.setRefreshing(true);
                        break;
                    }

                    case 2: {
                        // The response is a Pair of the tab index it was requested for and the
                        // page data. The tab from the pair, not the current tabIndex, decides
                        // where the page goes.
                        int tab = (Integer) ((Pair) o.getData()).first;
                        orderData = (StoreOrderData) ((Pair) o.getData()).second;
                        // For tab 3 this writes cursors[3] and reachedEnd[3] and fills
                        // tabAdapters[2]. An empty cursor marks that tab as finished.
                        cursors[tab] = orderData.cursor;

                        if(TextUtils.isEmpty(cursors[tab]))
                            reachedEnd[tab] = true;

                        // Order-tab responses carry the same group data, so the header is
                        // refreshed from them as well.
                        if (TextUtils.isEmpty(orderData.group.buyerOrdersWebViewLink))
                            binding.buyerOrdersButton.setVisibility(View.GONE);
                        else
                            binding.buyerOrdersButton.setVisibility(View.VISIBLE);

                        ImageLoader.loadIcon(orderData.group.channelIcon, binding.channelIcon);
                        ImageLoader.loadImage(orderData.group.icon, binding.storeIcon, 15);
                        binding.storeName.setText(orderData.group.name);
                        binding.newBadge.setVisibility(orderData.group.isNew ? View.VISIBLE : View.GONE);
                        showTabCounts(orderData.tabCount);

                        // Hands this page to the tab's adapter through updateOrders.
                        tabAdapters[tab - 1].updateOrders(orderData);
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                    }

                    // Marks the tab open at the time of the response as finished and stops the
                    // spinner.
                    case 5: {
                        reachedEnd[tabIndex] = true;
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                    }

                    // Stops the spinner and shows the message; cursor and end flag keep their
                    // values, so a later scroll or refresh can try again.
                    case 3: {
                        binding.swipeRefresh.setRefreshing(false);
                        ErrorHandler.showError(getContext(), o.getMessage());
                        break;
                    }
                }
            }

        });

        String orderStatus = getArguments().getString("order_status", "");
        // Consumed like post_id: a view re-created on the way back keeps its tab and does not open
        // the history page again.
        getArguments().remove("order_status");
        // Read before navigating, so the history page gets the same group.
        String groupId = getArguments().getString("group_id");

        // The order_status argument picks the first tab. Each choice runs through performClick, so
        // selecting a tab and its first load use the same path as a user tap.
        switch (orderStatus) {
            case "all":
                binding.tabAll.performClick();
                break;

            case "unpaid":
                binding.tabUnpaid.performClick();
                break;

            case "arrived":
                binding.tabArrived.performClick();
                break;

            // Opens the All tab underneath and then moves on to the history page, so going back
            // lands on All.
            case "history": {
                binding.tabAll.performClick();
                Bundle bundle = new Bundle(1);
                bundle.putString("group_id", groupId);
                navController.navigate(R.id.action_order_to_history, bundle);
                break;
            }

            default:
                // Only a first start picks the store tab. A re-created view keeps the tab that
                // bindStoreHeader already restored.
                if(tabIndex==-1)
                    binding.storeIcon.performClick();
                break;
        }
    }

}
