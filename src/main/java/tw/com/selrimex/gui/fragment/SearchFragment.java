/*
 * Runs a search box screen that swaps one RecyclerView between a history adapter, which also holds
 * hot keywords, and a suggestion adapter as the user types, and hands finished queries to the
 * subclass through performSearch. Subclasses supply the binding, list and optional app bar through
 * bindViews, which must run before this class's onViewCreated body, because that body and every
 * listener use those fields. onCreate builds the view model, adapters and voice launcher.
 * onViewCreated wires listeners and LiveData observers and starts the first load. onResume and
 * onPause attach and detach the text watcher and editor action listener, so typing drives updates
 * only while the fragment is resumed.
 */
package tw.com.selrimex.gui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import tw.com.selrimex.R;

import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.FeatureFlags;
import unnamed.FragmentSearchBinding;
import androidx.lifecycle.Observer;
import unnamed.HistoryAdapter;
import unnamed.Logger;
import unnamed.Resource;
import unnamed.SearchBoxViewModel;
import unnamed.SpacingItemDecoration;
import unnamed.SuggestionAdapter;
import unnamed.Analytics;

public abstract class SearchFragment extends BaseFragment {

    private static final String TAG = Logger.tagFor(SearchFragment.class);

    /**
     * Set only through bindViews and nulled in onDestroyView; the voice result callback checks it
     * for null because a result can arrive after the view is gone.
     */
    private FragmentSearchBinding binding;

    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;

    private SearchBoxViewModel viewModel;
    /**
     * Created in onViewCreated and attached only while the suggestion adapter is shown, so history
     * rows get no extra spacing.
     */
    private SpacingItemDecoration itemDecoration;

    protected InputMethodManager inputMethodManager;

    /**
     * Created in onCreate only if still null, so adapter instances a subclass assigns earlier are
     * kept.
     */
    protected HistoryAdapter historyAdapter;
    protected SuggestionAdapter suggestionAdapter;

    private ActivityResultLauncher<Intent> voiceLauncher;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Trimming makes whitespace-only input, such as three spaces, count as empty, which
            // sends the list back to history.
            String searchText = editable.toString().trim();

            if (searchText.isEmpty()) {

                // Comparing the current adapter makes the switch run once per change of mode;
                // later keystrokes in the same mode only refresh data.
                if (recyclerView.getAdapter() != historyAdapter) {

                    // The voice button comes back only when the feature flag allows it; while a
                    // query is typed it is always hidden.
                    if (!FeatureFlags.isVoiceSearchHidden()) {
                        DimensionUtils.setViewVisibility(binding.voiceButton, View.VISIBLE);
                    }

                    recyclerView.removeItemDecoration(itemDecoration);
                    recyclerView.setAdapter(historyAdapter);
                }

                viewModel.showHistory(getContext());

                return;
            }

            // Without this identity check, addItemDecoration would run on every keystroke instead
            // of once when switching to suggestions.
            if (recyclerView.getAdapter() != suggestionAdapter) {

                DimensionUtils.setViewVisibility(binding.voiceButton, View.GONE);

                recyclerView.addItemDecoration(itemDecoration);
                recyclerView.setAdapter(suggestionAdapter);
            }

            // The adapter gets the text at once, while the view model's suggestions arrive later
            // through the suggestionLiveData observer.
            suggestionAdapter.filter(searchText);
            viewModel.fetchSuggestions(getContext(), searchText);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the view model survives view recreation but not the fragment
        // itself.
        viewModel = new ViewModelProvider(this).get(SearchBoxViewModel.class);

        // Assumes the fragment is attached during onCreate; getActivity() is dereferenced without
        // a null check.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (null == historyAdapter) {
            historyAdapter = new HistoryAdapter();
        }

        if (null == suggestionAdapter) {
            suggestionAdapter = new SuggestionAdapter();
        }

        // Registered in onCreate because activity result launchers must be registered before the
        // fragment reaches the started state.
        voiceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The null binding check drops a result that arrives after onDestroyView, since
                // the search field no longer exists then.
                if (Activity.RESULT_OK == result.getResultCode() && null != binding && null != result.getData()) {
                    List<String> items = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    if (null != items && !items.isEmpty()) {
                        // Only the first recognition candidate is used; with candidates [a, b],
                        // only a is tracked and searched.
                        String query = items.get(0);

                        Analytics.getInstance().trackEvent("searchquery voice",
                                "search",
                                query);

                        // The watcher is detached while the query is set, so setting the text does
                        // not switch the list to suggestions or fetch them.
                        binding.searchEditText.removeTextChangedListener(textWatcher);
                        binding.searchEditText.setText(query);
                        // A result delivered at start, before onResume, leaves the watcher to
                        // onResume, which attaches it itself.
                        if (isResumed()) {
                            binding.searchEditText.addTextChangedListener(textWatcher);
                        }
                        // This clear runs after the watcher is back when resumed, so the list
                        // returns to history; the query itself goes to performSearch from the
                        // local variable.
                        binding.searchEditText.getText().clear();

                        performSearch(query);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding; code that can run after this, such as the voice callback,
        // must check for null.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing here and adding in onResume keeps at most one watcher and one action listener
        // on the field across pause and resume cycles.
        binding.searchEditText.removeTextChangedListener(textWatcher);
        binding.searchEditText.setOnEditorActionListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.searchEditText.addTextChangedListener(textWatcher);
        binding.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME search action or an Enter key event starts a search; event may be
                // null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    String query = binding.searchEditText.getText().toString().trim();

                    // Empty input still consumes the action by returning true, but starts no
                    // search.
                    if (!TextUtils.isEmpty(query)) {
                        // The query was copied out already, so clearSearch can reset the field,
                        // list and keyboard before the subclass handles it.
                        clearSearch();
                        performSearch(query);
                    }

                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (FeatureFlags.isVoiceSearchHidden()) {
            binding.voiceButton.setVisibility(View.GONE);
        }

        // The clear button starts hidden and is shown only while the search field has focus.
        binding.clearButton.setVisibility(View.GONE);
        binding.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus always resets to the history list, even with text present, and
                // collapses the app bar without animation when one was bound.
                if (hasFocus) {
                    binding.clearButton.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);

                    if (null != appBarLayout) {
                        appBarLayout.setExpanded(false, false);
                    }

                    recyclerView.removeItemDecoration(itemDecoration);
                    recyclerView.setAdapter(historyAdapter);

                    viewModel.showHistory(getContext());
                } else {
                    binding.clearButton.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

        // The adapter is emptied at once instead of waiting for the view model; the delete
        // observer clears it again on status 2.
        historyAdapter.setOnClearListener(new HistoryAdapter.OnClearListener() {
            @Override
            public void onClear() {
                historyAdapter.clearItems();
                viewModel.clearHistory(getContext());
            }
        });

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap on non-empty text only empties the field, and the watcher then shows
                // history; a tap on an already empty field runs clearSearch, which hides the list
                // and keyboard.
                String searchText = binding.searchEditText.getText().toString();

                if (searchText.isEmpty()) {
                    clearSearch();
                } else {
                    binding.searchEditText.getText().clear();
                }
            }
        });

        binding.voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.search_voice_prompt));

                // launch throws ActivityNotFoundException when no activity handles speech
                // recognition; a short toast is shown instead.
                try {
                    voiceLauncher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(
                            getActivity().getApplicationContext(),
                            R.string.error_support_voice,
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        itemDecoration = new SpacingItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setSpacing(DimensionUtils.dpToPx(getActivity(), 30));

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(historyAdapter);
        // Touching the list hides the keyboard; returning false lets scrolling and item clicks
        // still receive the touch.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                DimensionUtils.hideKeyboard(inputMethodManager, getActivity().getCurrentFocus());
                return false;
            }
        });

        // Observing with the view lifecycle owner stops these observers with the view, so they do
        // not pile up when the view is recreated.
        viewModel.historyLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<ArrayList<String>>>() {
            @Override
            public void onChanged(Resource<ArrayList<String>> resource) {
                // Only status 2 updates the adapter; every other status is ignored.
                if (resource.getStatus() == 2) {
                    historyAdapter.setHistory(resource.getData());
                }
            }
        });

        viewModel.popularLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<ArrayList<String>>>() {
            @Override
            public void onChanged(Resource<ArrayList<String>> resource) {
                if (resource.getStatus() == 2) {
                    ArrayList<String> popularKeywords = resource.getData();
                    // Hot keywords are capped at ten: 14 keywords give a new list of items 0 to 9,
                    // while 10 or fewer pass through unchanged. The slice is copied into a new
                    // ArrayList because subList returns a view backed by the original list.
                    historyAdapter.setHotItems(popularKeywords.size() > 10 ? new ArrayList<String>(popularKeywords.subList(0, 10)) : popularKeywords);
                }
            }
        });

        viewModel.suggestionLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<ArrayList<String>>>() {
            @Override
            public void onChanged(Resource<ArrayList<String>> resource) {
                if (resource.getStatus() == 2) {
                    suggestionAdapter.setSuggestions(resource.getData());
                }
            }
        });

        viewModel.deleteLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> resource) {
                // Status 4 shows the loading UI, statuses 2 and 3 hide it, and any other value
                // leaves it unchanged.
                switch (resource.getStatus()) {
                    case 2:
                        Toast.makeText(getContext(), R.string.history_delete_success, Toast.LENGTH_SHORT).show();
                        hideLoading();
                        historyAdapter.clearItems();
                        break;
                    case 3:
                        hideLoading();

                        Exception exception = resource.getError();
                        ErrorHandler.handle(getActivity(), exception);
                        break;
                    case 4:
                        showLoading();
                        break;
                }
            }
        });

        // Requested only after every observer in this method is registered.
        viewModel.loadData(getContext());
    }

    /**
     * The text is cleared first; if the watcher is attached it switches to history, which the next
     * line overrides by removing the adapter.
     */
    protected void clearSearch() {
        binding.searchEditText.getText().clear();
        recyclerView.setAdapter(null);
        binding.clearButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        DimensionUtils.hideKeyboard(inputMethodManager, getActivity().getCurrentFocus());

        // Focus is requested on the fragment's root view, when it exists, to move it off the
        // search field.
        if (null != getView()) {
            getView().requestFocus();
        }
    }

    /**
     * Must be called by the subclass before this class's onViewCreated body runs; mAppBarLayout
     * may be null, which only skips collapsing on focus.
     */
    protected void bindViews(FragmentSearchBinding mBinding, RecyclerView mRecyclerView, AppBarLayout mAppBarLayout) {
        binding = mBinding;
        recyclerView = mRecyclerView;
        appBarLayout = mAppBarLayout;
    }

    /**
     * Receives either a typed query, trimmed and non-empty, after clearSearch has run, or the
     * first voice recognition candidate after the field was cleared.
     */
    protected abstract void performSearch(String query);
}
