/*
 * Builds a keyword dropdown for a search bar and routes its input. setupSearchBar adds a
 * RecyclerView below the input layout and hooks focus, text and editor-action listeners to the
 * input. Gaining focus, and each edit made while focused, call showKeywords, which loads history
 * for blank text or asks for suggestions; the suggestion LiveData observer fills the suggestion
 * adapter. The context saved in onAttach is used throughout, so setupSearchBar must run after
 * attach, once the fragment has a view.
 */
package tw.com.selrimex.gui.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.DimensionUtils;
import unnamed.KeywordAdapter;
import unnamed.Resource;
import unnamed.SearchHomeViewModel;
import unnamed.SuggestionViewModel;

/**
 * A screen with a search bar. While the bar's input has focus a keyword list opens under it: the
 * search history while the input is empty, suggestions for the typed text otherwise. The search
 * key hands the typed text to performSearch; subclasses set what a tapped keyword does.
 */
public abstract class BaseSearchFragment extends BaseFragment {
    /**
     * Set in onAttach and null before then; building the list, loading keywords and hiding the
     * keyboard all need the fragment attached.
     */
    protected Context context;
    protected KeywordAdapter historyKeywordAdapter = new KeywordAdapter();
    protected KeywordAdapter suggestKeywordAdapter = new KeywordAdapter();

    private EditText searchInput;
    private RecyclerView keywordList;
    private SuggestionViewModel suggestionViewModel;

    public abstract String getFragmentTag();

    protected abstract void performSearch(String keyword);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Puts the keyword list under the input's layout inside the bar and wires the input.
     */
    protected void setupSearchBar(RelativeLayout searchBar, EditText input, LinearLayout inputLayout) {
        searchInput = input;
        // Scoped to this fragment, so later lookups return the same view model and the observer
        // set up below keeps receiving its suggestions.
        suggestionViewModel = new ViewModelProvider(this).get(SuggestionViewModel.class);

        keywordList = new RecyclerView(context);
        keywordList.setLayoutManager(new LinearLayoutManager(context));
        keywordList.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The rule anchors by id, so inputLayout must carry an id for the list to sit under it.
        params.addRule(RelativeLayout.BELOW, inputLayout.getId());
        searchBar.addView(keywordList, params);

        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showKeywords(searchInput.getText().toString().trim());
                } else {
                    keywordList.setVisibility(View.GONE);
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only edits made while the input is focused refresh the list, so text set while
                // it has no focus does not open the list.
                if (searchInput.hasFocus()) {
                    showKeywords(editable.toString().trim());
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, hence the null check before reading
                // the key code. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = searchInput.getText().toString().trim();
                    // The list is closed, the focus cleared and the keyboard hidden before
                    // performSearch runs, so a subclass starts its search with the dropdown gone.
                    hideSuggestions();
                    performSearch(keyword);
                    return true;
                }
                return false;
            }
        });
        // Observed with the view's lifecycle owner, which throws if the fragment has no view yet.
        // Only status 2 updates the adapter; other statuses leave the previous suggestions in
        // place.
        suggestionViewModel.getSuggestions().observe(getViewLifecycleOwner(), new Observer<Resource<ArrayList<String>>>() {
            @Override
            public void onChanged(Resource<ArrayList<String>> resource) {
                if (resource.getStatus() == 2) {
                    suggestKeywordAdapter.setKeywords(resource.getData());
                }
            }
        });
    }

    private void showKeywords(String text) {
        keywordList.setVisibility(View.VISIBLE);
        if (text.isEmpty()) {
            // History is reloaded each time blank text is shown, so entries added since the last
            // showing appear.
            historyKeywordAdapter.setKeywords(new ViewModelProvider(this).get(SearchHomeViewModel.class).loadHistory(context));
            keywordList.setAdapter(historyKeywordAdapter);
        } else {
            // The adapter is swapped before the load starts, so the last suggestions stay visible
            // until the observer delivers new ones.
            keywordList.setAdapter(suggestKeywordAdapter);
            suggestionViewModel.loadSuggestions(context, text);
        }
    }

    /**
     * Closes the keyword list, takes the focus from the input and hides the keyboard.
     */
    protected void hideSuggestions() {
        // The null checks let this run before setupSearchBar has been called.
        if (keywordList != null) {
            keywordList.setVisibility(View.GONE);
        }
        if (searchInput != null) {
            searchInput.clearFocus();
            DimensionUtils.hideKeyboard((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE), searchInput);
        }
    }

    /**
     * Let subclasses show and hide BaseFragment's loading view around their searches.
     */
    protected void showProgress() {
        showLoading();
    }

    protected void hideProgress() {
        hideLoading();
    }
}
