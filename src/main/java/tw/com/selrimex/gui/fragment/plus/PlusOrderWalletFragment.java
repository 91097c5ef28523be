/*
 * Shows a paged list of wallet orders for the group named by the "group_id" argument, setting the
 * title from the loaded data. Pages are requested through the view model, which is passed the
 * current cursor, and each result is handed to the adapter. The adapter and view model are built
 * once per fragment in onCreate, while the back button, pull-to-refresh and scroll-driven loading
 * are wired in onCreateView. onViewCreated observes load results and starts the first load. The
 * cursor and endReached fields are shared state: the observer writes them, and the refresh and
 * scroll listeners read them.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.data.plus.OrderWalletData;
import tw.com.selrimex.gui.fragment.BaseFragment;

import unnamed.Analytics;
import unnamed.ErrorHandler;
import unnamed.FragmentPlusOrderWalletBinding;
import unnamed.LoadMoreListener;
import unnamed.Logger;
import unnamed.OrderWalletAdapter;
import unnamed.PlusOrderWalletViewModel;
import unnamed.Resource;
import unnamed.ResultObserver;
import unnamed.ResultPair;

public class PlusOrderWalletFragment extends BaseFragment {

    private static final String TAG = Logger.tagFor(PlusOrderWalletFragment.class);

    private FragmentPlusOrderWalletBinding binding;
    private NavController navController;
    private OrderWalletAdapter adapter;
    private PlusOrderWalletViewModel viewModel;
    /**
     * Page token taken from each loaded result and passed back on the next load; it is null before
     * the first page, and reset sets it to an empty string so a refresh starts over.
     */
    private String cursor;
    /**
     * Set once a result carries an empty cursor or the no-more-pages status; it stops
     * scroll-triggered loads until reset clears it.
     */
    private boolean endReached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);

        // Adapter and view model belong to the fragment, not the view, so loaded items survive
        // when the view is destroyed and recreated from the back stack.
        adapter = new OrderWalletAdapter();
        viewModel = new ViewModelProvider(this).get(PlusOrderWalletViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlusOrderWalletBinding.inflate(inflater, container, false);

        binding.backButton.setOnClickListener(button ->
                navController.navigateUp());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        // Clearing the cursor, end flag and adapter before loading makes the request ask for the
        // first page instead of the next one.
        binding.swipeRefresh.setOnRefreshListener(() -> {
            reset();
            viewModel.load(getContext(), getArguments().getString("group_id"), cursor);
        });

        binding.recyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // Skipped while the spinner shows, which the loading status turns on, so scrolling
                // does not send a second request with the same cursor; also skipped after the last
                // page.
                if (!binding.swipeRefresh.isRefreshing() && !endReached) {
                    viewModel.load(getContext(), getArguments().getString("group_id"), cursor);
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so it is detached here rather than left attached to the
        // discarded RecyclerView.
        binding.recyclerView.setAdapter(null);
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(getClass(), "plus order wallet");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observing with the view lifecycle means results are only delivered while the view, and
        // so the binding, exists.
        viewModel.getResult().observe(getViewLifecycleOwner(), new ResultObserver<Resource<ResultPair<String, OrderWalletData>>>() {
            @Override
            public void onChanged(final Resource<ResultPair<String, OrderWalletData>> result) {
                switch (result.getStatus()) {
                    case 2: // page loaded
                        final OrderWalletData orderWallet = result.getData().data;
                        cursor = result.getData().cursor;
                        // TextUtils.isEmpty is true for both null and "", so either ends paging,
                        // while a non-empty cursor keeps scroll loading on.
                        if (TextUtils.isEmpty(cursor)) {
                            endReached = true;
                        }

                        binding.titleText.setText(orderWallet.groupName);
                        adapter.submitData(result.getData().data);
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                    case 3: // error
                        binding.swipeRefresh.setRefreshing(false);
                        ErrorHandler.show(getContext(), result.getMessage());
                        break;
                    case 4: // loading
                        binding.swipeRefresh.setRefreshing(true);
                        break;
                    case 5: // no more pages
                        endReached = true;
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                }
            }
        });

        // On a recreated view the adapter still holds its items, so only an empty list triggers a
        // load; the current cursor is sent, which is null on first creation.
        if (adapter.getItemCount() == 0) {
            viewModel.load(getContext(), getArguments().getString("group_id"), cursor);
        }
    }

    private void reset() {
        cursor = "";
        endReached = false;
        adapter.clear();
    }
}
