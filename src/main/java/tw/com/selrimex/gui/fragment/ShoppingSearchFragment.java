/*
 * Shows shop items in a two-column grid under a search bar from the parent class, with
 * swipe-to-refresh and navigation to the search result tab. The view model is asked for results
 * each time a view is created, and a success replaces the adapter's items. The adapter and a
 * CompareJobRunner are made in onCreate, before any view exists. The runner serves as the
 * adapter's listener and is disposed in onDestroy, so it lives exactly as long as the fragment.
 */
package tw.com.selrimex.gui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import tw.com.selrimex.R;

import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.FragmentNavigator;
import unnamed.GridSpacingDecoration;
import unnamed.Logger;
import unnamed.Resource;
import unnamed.ResultObserver;
import unnamed.SearchInput;
import unnamed.ShopItemAdapter;
import unnamed.CompareJobRunner;
import unnamed.ShoppingSearchBinding;
import unnamed.ShoppingSearchViewModel;
import unnamed.Analytics;

public class ShoppingSearchFragment extends SearchFragment {
    private static final String TAG = Logger.forClass(ShoppingSearchFragment.class);

    private ShoppingSearchViewModel viewModel;
    private ShopItemAdapter adapter;
    private CompareJobRunner disposable;

    private ShoppingSearchBinding binding;

    /**
     * Passes no arguments; results come from the view model alone.
     */
    public static BaseFragment newInstance() {
        ShoppingSearchFragment fragment = new ShoppingSearchFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ShoppingSearchBinding.inflate(inflater, container, false);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the grid first so the reloaded results do not show beside the old ones.
                adapter.clearItems();
                viewModel.loadResults(getContext());
            }
        });

        // Adds a 10 dp gap between grid cells.
        binding.resultRecyclerView.addItemDecoration(new GridSpacingDecoration(DimensionUtils.dpToPx(getContext(), 10)));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // Items of view type 1 take both columns; every other type takes one, so two such
                // items share a row.
                int viewType = adapter.getItemViewType(position);

                // view type 1 spans the full row
                if (viewType != 1) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        binding.resultRecyclerView.setLayoutManager(layoutManager);
        // The adapter is already set, because onCreate runs before onCreateView.
        binding.resultRecyclerView.setAdapter(adapter);

        // Bound to the search bar views so the SearchFragment parent can drive history and
        // suggestions.
        bindViews(binding.searchBar, binding.tabRecyclerView, binding.appBarLayout);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DimensionUtils.setStatusBarColor(getActivity(), R.color.white);

        viewModel = new ViewModelProvider(this).get(ShoppingSearchViewModel.class);

        if (adapter == null) {
            adapter = new ShopItemAdapter();
        }

        disposable = new CompareJobRunner();
        adapter.setListener(disposable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // search action
        historyAdapter.setListener(searchListener);
        suggestionAdapter.setListener(searchListener);

        // status listeners
        viewModel.getResultLiveData().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                switch (resource.getStatus()) {
                    case 4:
                        binding.swipeRefresh.setRefreshing(true);
                        break;

                    case 2:
                        // Replaces the whole list, unlike the append-based paging of the shop
                        // feed.
                        adapter.setItems((ArrayList) resource.getData());

                        binding.swipeRefresh.setRefreshing(false);
                        break;

                    case 3:
                        binding.swipeRefresh.setRefreshing(false);
                        ErrorHandler.handle(getContext(), resource.getError());
                        break;

                    case 5:
                        binding.swipeRefresh.setRefreshing(false);
                        break;
                }
            }
        });

        // load results
        viewModel.loadResults(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance().trackScreen(getClass(), "shop search");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposed here and set to null, since it was created in onCreate and has no use once the
        // fragment is gone.
        disposable.dispose();
        disposable = null;
    }

    private SearchInput.Listener searchListener = new SearchInput.Listener() {
        @Override
        public void onSearch(String q) {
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
}
