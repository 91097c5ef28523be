/*
 * Shows two paged coupon lists, discounts and infos, under a tab bar that shares one RecyclerView,
 * one filter spinner, one swipe-to-refresh and one empty view. Each tab keeps its own list
 * adapter, spinner adapter, selected filter, next page number, end flag and saved scroll position
 * in arrays indexed by the tab constant. Tab changes, filter changes, refreshes and scrolling near
 * the end each ask the view model for a page with the current filter text. The two observers
 * append each successful page, advance the page counter and update the empty view. The tab
 * selection at the end of onActivityCreated sets off the first load, so listeners and observers
 * must already be attached by then.
 */
package tw.com.selrimex.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import tw.com.selrimex.R;
import unnamed.CouponInfoAdapter;
import unnamed.CouponViewModel;
import unnamed.EndlessScrollListener;
import unnamed.EventTracker;
import unnamed.LogUtils;
import unnamed.Resource;
import unnamed.FragmentCouponBinding;
import androidx.lifecycle.Observer;
import unnamed.CouponDiscountAdapter;

public class CouponFragment extends BaseFragment {
    private static final String TAG = LogUtils.makeLogTag(CouponFragment.class);

    /**
     * Tab indexes, matching the order in which the tabs are added and the slots of every per-tab
     * array below.
     */
    private static final int INFO = 1;
    private static final int DISCOUNT = 0;

    // Status codes delivered by Resource
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_ERROR = 3;
    private static final int STATUS_LOADING = 4;

    private CouponViewModel viewModel;
    private CouponDiscountAdapter discountAdapter;
    private CouponInfoAdapter infoAdapter;
    private FragmentCouponBinding binding;
    /**
     * Index of the tab shown; it is kept in the fragment rather than the view, so a rebuilt view
     * reselects the same tab.
     */
    private int selectedTab = 0;
    /**
     * Filter choices for each tab's spinner; slot 0 of each holds the all-shops entry, and the
     * filters from the view model are appended after that tab's first successful page.
     */
    private ArrayAdapter[] tabAdapters = new ArrayAdapter[2];
    private int[] selectedPositions = new int[2];
    /**
     * Next page to request for each tab, starting at 1 and advanced by every successful response,
     * empty or not.
     */
    private int[] pageNumbers = new int[]{1, 1};
    private int[] scrollPositions = new int[2];
    /**
     * Set once a tab receives an empty page; load-more and the empty view both read it, and
     * resetPaging clears it.
     */
    private boolean[] endReached = new boolean[]{false, false};
    // Last success result applied to each list, so a result delivered again to a new observer
    // after a view rebuild is not applied twice.
    private Object lastDiscountResult;
    private Object lastInfoResult;

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    /**
     * Puts the given tab's spinner adapter, filter and list adapter into the shared views, then
     * restores its scroll position. If restoring the selection makes the spinner report it, the
     * listener sees the stored position and does not reload. A tab whose list is empty and not yet
     * finished is reset and loaded from page 1 with the filter now shown. A tab that already has
     * items, or that ended empty, is shown as it is.
     */
    private void showTab(int tab) {
        binding.spinner.setAdapter(tabAdapters[tab]);
        // A null entry at the stored position falls back to the all-shops entry at position 0.
        if (null != tabAdapters[tab].getItem(selectedPositions[tab])) {
            binding.spinner.setSelection(selectedPositions[tab]);
        } else {
            selectedPositions[tab] = 0;
            binding.spinner.setSelection(selectedPositions[tab]);
        }

        switch (tab) {
            case DISCOUNT:
                binding.recyclerView.setAdapter(discountAdapter);
                if (0 == discountAdapter.getItemCount() && !endReached[DISCOUNT]) {
                    resetPaging(DISCOUNT);
                    viewModel.loadDiscounts(getContext(), pageNumbers[DISCOUNT], String.valueOf(binding.spinner.getSelectedItem()));
                }
                break;
            case INFO:
                binding.recyclerView.setAdapter(infoAdapter);
                if (0 == infoAdapter.getItemCount() && !endReached[INFO]) {
                    resetPaging(INFO);
                    viewModel.loadInfos(getContext(), pageNumbers[INFO], String.valueOf(binding.spinner.getSelectedItem()));
                }
                break;
            default:
        }
        binding.recyclerView.scrollToPosition(scrollPositions[tab]);
    }

    /**
     * The empty view shows only when the list is empty and an empty page has marked the end. A
     * failed first load alone leaves it hidden, because errors do not set the end flag. Only the
     * tab shown owns the empty view, so a load finishing for the other tab leaves it as it is.
     */
    private void updateEmptyState(int tab) {
        if (tab != selectedTab) {
            return;
        }
        switch (tab) {
            case DISCOUNT:
                // The message is set even when the view stays hidden, so it matches the tab
                // whenever it next appears.
                binding.emptyLayout.textView.setText(getString(R.string.empty_coupon));
                if (0 == discountAdapter.getItemCount() && endReached[tab]) {
                    binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case INFO:
                binding.emptyLayout.textView.setText(getString(R.string.empty_coupon_info));
                if (0 == infoAdapter.getItemCount() && endReached[tab]) {
                    binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
                    return;
                }
                break;
            default:
        }
        binding.emptyLayout.getRoot().setVisibility(View.GONE);
    }

    /**
     * Returns a tab to its first page, with the end flag cleared, the scroll at the top and its
     * list emptied, so the next response fills it from scratch. Each full reload calls this just
     * before requesting page 1.
     */
    private void resetPaging(int tab) {
        pageNumbers[tab] = 1;
        endReached[tab] = false;
        scrollPositions[tab] = 0;
        if (DISCOUNT == tab) {
            discountAdapter.clear();
        } else if (INFO == tab) {
            infoAdapter.clear();
        }
    }

    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the view model and its loaded results outlive view rebuilds.
        viewModel = new ViewModelProvider(this).get(CouponViewModel.class);

        // The list and spinner adapters are fields created only when absent, so their items
        // survive a destroyed and rebuilt view, while each new view gets fresh listeners.
        if (null == discountAdapter) {
            discountAdapter = new CouponDiscountAdapter(getActivity());
        }
        if (null == infoAdapter) {
            infoAdapter = new CouponInfoAdapter(getActivity());
        }

        for (int i = 0; i < tabAdapters.length; ++i) {
            if (null == tabAdapters[i]) {
                tabAdapters[i] = new ArrayAdapter<String>(getActivity(), R.layout.spinner_coupon_item);
                tabAdapters[i].add(getString(R.string.coupon_select_shop_all));
                tabAdapters[i].setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
        }

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Reloads only on a real change of filter for the tab shown. The position is
                // stored first so that showTab restoring it later does not cause a second load.
                // For example, picking entry 2 on the info tab stores 2 in selectedPositions[1],
                // clears the info list and requests info page 1 with that entry's text.
                if (selectedPositions[selectedTab] != position) {
                    selectedPositions[selectedTab] = position;
                    switch (selectedTab) {
                        case DISCOUNT:
                            resetPaging(DISCOUNT);
                            viewModel.loadDiscounts(getContext(), pageNumbers[DISCOUNT], String.valueOf(binding.spinner.getSelectedItem()));
                            break;
                        case INFO:
                            resetPaging(INFO);
                            viewModel.loadInfos(getContext(), pageNumbers[INFO], String.valueOf(binding.spinner.getSelectedItem()));
                            break;
                        default:
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Tabs are added unselected, so no selection fires before the listener below is attached;
        // the explicit selection at the end of this method performs the first showTab.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.coupon_discount_tab_name), false);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.coupon_info_tab_name), false);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case DISCOUNT:
                        EventTracker.getInstance().trackScreen(CouponFragment.class, "coupon discount");
                        break;
                    case INFO:
                        EventTracker.getInstance().trackScreen(CouponFragment.class, "coupon info");
                        break;
                    default:
                }

                // Saves the first fully visible row of the tab being left before selectedTab moves
                // to the new one; showTab restores it when that tab is shown again.
                scrollPositions[selectedTab] = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                selectedTab = tab.getPosition();
                showTab(selectedTab);
                updateEmptyState(selectedTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh discards the shown tab's pages and requests page 1 again with
                // the current filter.
                switch (binding.tabLayout.getSelectedTabPosition()) {
                    case DISCOUNT:
                        resetPaging(DISCOUNT);
                        viewModel.loadDiscounts(getContext(), pageNumbers[DISCOUNT], String.valueOf(binding.spinner.getSelectedItem()));
                        break;
                    case INFO:
                        resetPaging(INFO);
                        viewModel.loadInfos(getContext(), pageNumbers[INFO], String.valueOf(binding.spinner.getSelectedItem()));
                        break;
                    default:
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                switch (binding.tabLayout.getSelectedTabPosition()) {
                    case DISCOUNT:
                        // Once an empty page has arrived, no more pages are requested. An error
                        // does not set the flag, so scrolling again retries the same page number.
                        if (endReached[DISCOUNT]) {
                            return;
                        }
                        viewModel.loadDiscounts(getContext(), pageNumbers[DISCOUNT], String.valueOf(binding.spinner.getSelectedItem()));
                        break;
                    case INFO:
                        if (endReached[INFO]) {
                            return;
                        }
                        viewModel.loadInfos(getContext(), pageNumbers[INFO], String.valueOf(binding.spinner.getSelectedItem()));
                        break;
                    default:
                }
            }
        });

        viewModel.getDiscounts().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Resource arrayListResource = (Resource) o;
                switch (arrayListResource.getStatus()) {
                    case STATUS_SUCCESS:
                        // The comparison is by reference, so only the very object already applied
                        // is skipped.
                        if (o == lastDiscountResult) {
                            break;
                        }
                        lastDiscountResult = o;
                        // A count of 1 means only the all-shops entry is present, so the filter
                        // list is appended once, on the first successful page.
                        if (1 == tabAdapters[DISCOUNT].getCount()) {
                            tabAdapters[DISCOUNT].addAll(viewModel.getDiscountFilters());
                            tabAdapters[DISCOUNT].notifyDataSetChanged();
                        }
                        // An empty page marks the end instead of adding rows, and the page counter
                        // still advances. For example, pages 1 and 2 with items leave the counter
                        // at 3, and an empty page 3 sets the end flag and leaves the counter at 4.
                        if (((ArrayList) arrayListResource.getData()).isEmpty()) {
                            endReached[DISCOUNT] = true;
                        } else {
                            discountAdapter.addItems((ArrayList) arrayListResource.getData());
                        }
                        pageNumbers[DISCOUNT]++;
                        binding.swipeRefreshLayout.setRefreshing(false);
                        updateEmptyState(DISCOUNT);
                        break;
                    // A failure only stops the refresh indicator and rechecks the empty view; the
                    // page counter stays, so the next request asks for the same page.
                    case STATUS_ERROR:
                        binding.swipeRefreshLayout.setRefreshing(false);
                        updateEmptyState(DISCOUNT);
                        break;
                    case STATUS_LOADING:
                        binding.swipeRefreshLayout.setRefreshing(true);
                        break;
                    default:
                }
            }
        });

        viewModel.getInfos().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Resource arrayListResource = (Resource) o;
                switch (arrayListResource.getStatus()) {
                    case STATUS_SUCCESS:
                        // Same handling as the discount observer, applied to the info tab's slots
                        // and adapters.
                        if (o == lastInfoResult) {
                            break;
                        }
                        lastInfoResult = o;
                        if (1 == tabAdapters[INFO].getCount()) {
                            tabAdapters[INFO].addAll(viewModel.getInfoFilters());
                            tabAdapters[INFO].notifyDataSetChanged();
                        }
                        if (((ArrayList) arrayListResource.getData()).isEmpty()) {
                            endReached[INFO] = true;
                        } else {
                            infoAdapter.addItems((ArrayList) arrayListResource.getData());
                        }
                        pageNumbers[INFO]++;
                        binding.swipeRefreshLayout.setRefreshing(false);
                        updateEmptyState(INFO);
                        break;
                    case STATUS_ERROR:
                        binding.swipeRefreshLayout.setRefreshing(false);
                        updateEmptyState(INFO);
                        break;
                    case STATUS_LOADING:
                        binding.swipeRefreshLayout.setRefreshing(true);
                        break;
                    default:
                }
            }
        });

        // On a fresh view no tab is selected yet, so the stored tab is selected, which runs
        // onTabSelected and with it the first load for that tab.
        if (binding.tabLayout.getSelectedTabPosition() != selectedTab || -1 == binding.tabLayout.getSelectedTabPosition()) {
            binding.tabLayout.getTabAt(selectedTab).select();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCouponBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so that the fragment holds no view after it is destroyed; the observers tied to
        // the view lifecycle owner are removed along with the view.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen of the tab shown each time the fragment resumes, in addition to the
        // report made on each tab change.
        switch (selectedTab) {
            case DISCOUNT:
                EventTracker.getInstance().trackScreen(getClass(), "coupon discount");
                break;
            case INFO:
                EventTracker.getInstance().trackScreen(getClass(), "coupon info");
                break;
            default:
        }
    }
}
