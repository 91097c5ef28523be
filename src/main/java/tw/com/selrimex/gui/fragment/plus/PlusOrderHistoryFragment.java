/*
 * Shows a paged list of a group's past orders, fetched through the view model with the "history"
 * filter and a cursor. The view model's orders LiveData drives the screen: a loading state turns
 * the refresh spinner on, a success stores the next cursor, marks the last page when that cursor
 * is empty and hands the page to the adapter, and an error stops the spinner and shows the
 * message. The first view, scrolling to the end and pull-to-refresh all request pages through the
 * same call, and refresh resets the paging state first.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.data.plus.StoreOrderData;
import tw.com.selrimex.gui.fragment.BaseFragment;

import unnamed.Analytics;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.LoadMoreListener;
import unnamed.Logger;
import unnamed.OrderViewModel;
import unnamed.PlusOrderHistoryBinding;
import unnamed.Resource;
import unnamed.ResultObserver;
import unnamed.StoreOrderAdapter2;

public class PlusOrderHistoryFragment extends BaseFragment {
    private static final String TAG = Logger.forClass(PlusOrderHistoryFragment.class);
    /**
     * Created only when still null, so the adapter and its rows outlive the view and are
     * reattached when the view is rebuilt from the back stack.
     */
    private StoreOrderAdapter2 adapter;
    private PlusOrderHistoryBinding binding;
    /**
     * Cached from the last response so that a rebuilt view can show the name before any new data
     * arrives.
     */
    private String groupName;
    /**
     * Set once a response brings an empty cursor, and it blocks further scroll loads until a
     * refresh clears it.
     */
    private boolean isLastPage = false;
    /**
     * Cursor sent with the next request. An empty cursor asks for the first page, and each
     * successful response replaces it.
     */
    private String cursor = "";
    private NavController navController;
    private OrderViewModel orderViewModel;

    /**
     * Runs before a refresh request so the request starts from the first page with an empty list,
     * instead of adding rows after the old ones.
     */
    private void resetPaging() {
        adapter.clear();
        isLastPage = false;
        cursor = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        orderViewModel = new ViewModelProvider(this).get(OrderViewModel.class);

        if (adapter == null) {
            adapter = new StoreOrderAdapter2();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PlusOrderHistoryBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigateUp();
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 dp on the left, right and bottom and nothing on top, so each row has 10
                // dp of space below it.
                int dimensionPixelSize = DimensionUtils.dpToPx(getContext(), 10);
                outRect.left = dimensionPixelSize;
                outRect.right = dimensionPixelSize;
                outRect.bottom = dimensionPixelSize;
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // The loading state switches the spinner on, so this check also stops a second
                // page request while one is still in flight.
                if (binding.swipeRefreshLayout.isRefreshing() || isLastPage) {
                    return;
                }

                orderViewModel.loadOrders(getContext(), getArguments().getString("group_id"), "history", cursor, 0);
            }
        });

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetPaging();
                orderViewModel.loadOrders(getContext(), getArguments().getString("group_id"), "history", cursor, 0);
            }
        });

        // On a view rebuilt after a load, this shows the cached name at once.
        if (groupName != null) {
            binding.textViewGroupName.setText(groupName);
        }

        adapter.setFilterType("history");
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(getClass(), "plus order history");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderViewModel.getOrders().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                switch (resource.getStatus()) {
                    case 4: {
                        // loading
                        binding.swipeRefreshLayout.setRefreshing(true);
                        break;
                    }
                    case 2: {
                        // success
                        StoreOrderData data = (StoreOrderData) ((Pair) resource.getData()).second;
                        cursor = data.cursor;
                        // TextUtils.isEmpty is true for both null and "", so either value ends
                        // paging. For example, a cursor "abc" keeps paging on, and the next scroll
                        // load sends "abc".
                        if (TextUtils.isEmpty(cursor)) {
                            isLastPage = true;
                        }

                        adapter.updateOrders(data);
                        groupName = data.group.name;
                        binding.textViewGroupName.setText(groupName);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        break;
                    }
                    case 3: {
                        // error
                        binding.swipeRefreshLayout.setRefreshing(false);
                        ErrorHandler.show(getContext(), resource.getMessage());
                        break;
                    }
                }
            }
        });


        // The first request is skipped when the kept adapter already holds rows, as it does after
        // navigating back to this screen.
        if (!adapter.isEmpty()) {
            return;
        }
        orderViewModel.loadOrders(getContext(), getArguments().getString("group_id"), "history", cursor, 0);
    }
}
