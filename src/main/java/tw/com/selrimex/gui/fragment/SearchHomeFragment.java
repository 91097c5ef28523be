/*
 * Search landing screen that holds hot keyword chips and saved search history in one list adapter,
 * alongside a search bar and keyword suggestions set up through the base class. Tapping a hot
 * keyword chip, a history keyword or a suggestion keyword ends in performSearch, which opens the
 * search result page with that keyword. Clearing history goes through the history view model, and
 * its result observer removes the history rows. History is read directly from the keyword view
 * model at start, after a pull to refresh and after an OK result from a launched activity.
 */
package tw.com.selrimex.gui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import tw.com.selrimex.R;
import unnamed.SearchHistoryViewModel;
import unnamed.DimensionUtils;
import unnamed.KeywordAdapter;
import unnamed.FragmentSearchHomeBinding;
import unnamed.ErrorHandler;
import unnamed.EventTracker;
import unnamed.SearchHomeAdapter;
import unnamed.LogUtils;
import unnamed.SearchHomeViewModel;
import unnamed.FragmentNavigator;
import unnamed.Resource;
import androidx.lifecycle.Observer;

public class SearchHomeFragment extends BaseSearchFragment {

    private static final String TAG = LogUtils.makeLogTag(SearchHomeFragment.class);

    // Status codes delivered by Resource
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_ERROR = 3;
    private static final int STATUS_LOADING = 4;

    private FragmentSearchHomeBinding binding;
    private SearchHomeViewModel keywordViewModel;
    private SearchHistoryViewModel historyViewModel;
    private SearchHomeAdapter keywordAdapter;
    /**
     * Shared by the history and suggestion keyword adapters; it hides the suggestions before
     * searching the tapped keyword.
     */
    private KeywordAdapter.OnKeywordClickListener keywordListener = new KeywordAdapter.OnKeywordClickListener() {
        @Override
        public void onKeywordClick(String keyword) {
            hideSuggestions();
            performSearch(keyword);
        }
    };

    /**
     * Empties the whole list adapter; each caller refills the history right after.
     */
    private void clearHistory() {
        keywordAdapter.clear();
    }

    public static BaseFragment newInstance() {
        return new SearchHomeFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        keywordViewModel = new ViewModelProvider(this).get(SearchHomeViewModel.class);
        historyViewModel = new ViewModelProvider(this).get(SearchHistoryViewModel.class);

        // Created only once, so hot keywords and history survive view rebuilds; the clicked chip's
        // own text is the keyword that is tracked and searched.
        if (null == keywordAdapter) {
            keywordAdapter = new SearchHomeAdapter(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String keyword = ((Chip) view).getText().toString();
                    EventTracker.getInstance().trackEvent("hot keyword", "click", keyword);
                    performSearch(keyword);
                }
            });
            keywordAdapter.setOnClearHistoryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyViewModel.clearHistory(getContext());
                }
            });
        }
        // A fixed size lets RecyclerView skip remeasuring itself when the adapter contents change.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(keywordAdapter);

        historyKeywordAdapter.setOnKeywordClickListener(keywordListener);
        suggestKeywordAdapter.setOnKeywordClickListener(keywordListener);

        keywordViewModel.getHotKeywords().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Resource arrayListResource = (Resource) o;
                switch (arrayListResource.getStatus()) {
                    case STATUS_SUCCESS:
                        // A successful response replaces the hot keywords and stops the refresh
                        // indicator; errors stop it too and are reported through ErrorHandler.
                        keywordAdapter.setHotKeywords((ArrayList) arrayListResource.getData());
                        binding.swipeRefreshLayout.setRefreshing(false);
                        break;
                    case STATUS_ERROR:
                        binding.swipeRefreshLayout.setRefreshing(false);
                        ErrorHandler.showError(getActivity(), arrayListResource.getError());
                        break;
                    case STATUS_LOADING:
                        binding.swipeRefreshLayout.setRefreshing(true);
                        break;
                    default:
                }
            }
        });

        // The progress indicator shows while clearing and is hidden on either outcome, and the
        // history rows are removed only on success.
        historyViewModel.getClearHistoryResult().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Resource voidResource = (Resource) o;
                switch (voidResource.getStatus()) {
                    case STATUS_SUCCESS:
                        keywordAdapter.clearHistory();
                        Toast.makeText(getContext(), R.string.search_result_clear_history_successful, Toast.LENGTH_SHORT).show();
                        hideProgress();
                        break;
                    case STATUS_ERROR:
                        hideProgress();
                        ErrorHandler.showError(getContext(), voidResource.getError());
                        break;
                    case STATUS_LOADING:
                        showProgress();
                        break;
                    default:
                }
            }
        });

        // History is loaded only into an empty adapter, so a rebuilt view keeps what the retained
        // adapter already holds.
        if (0 == keywordAdapter.getItemCount()) {
            keywordAdapter.setHistory(keywordViewModel.loadHistory(getContext()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On an OK result for request code 1001, pops the back stack to this page and rebuilds the
        // history rows from keywordViewModel.loadHistory.
        if (1001 == requestCode
                && Activity.RESULT_OK == resultCode) {
            FragmentNavigator.getInstance().popBackStackTo(getActivity().getSupportFragmentManager(), FragmentNavigator.Page.SEARCH_HOME);
            clearHistory();
            keywordAdapter.setHistory(keywordViewModel.loadHistory(getContext()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchHomeBinding.inflate(inflater, container, false);

        View root = binding.getRoot();

        setupSearchBar(binding.searchBar, binding.searchInput, binding.searchLayout);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreen(getClass(), "search");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Refresh reloads only the history, in place, and stops the indicator at once; this
        // listener does not request hot keywords again.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearHistory();
                keywordAdapter.setHistory(keywordViewModel.loadHistory(getContext()));
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void performSearch(String keyword) {
        // TextUtils.isEmpty rejects both null and an empty string, which get a toast instead of
        // navigation. Otherwise the keyboard is hidden and the keyword is passed under the key q
        // to the search result page.
        if (!TextUtils.isEmpty(keyword)) {
            DimensionUtils.hideKeyboard((android.view.inputmethod.InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE), getActivity().getCurrentFocus());

            Bundle bundle = new Bundle(1);
            bundle.putString("q", keyword);
            FragmentNavigator.getInstance().navigate(getFragmentManager(), FragmentNavigator.Page.SEARCH_RESULT, bundle, true);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), R.string.search_result_keyword_empty_error, Toast.LENGTH_SHORT).show();
        }
    }
}
