/*
 * Gathers the search box's four feeds behind one model: the device history read at once, popular
 * keywords and typed-text suggestions fetched through other view models' helpers, and the
 * history-clear result.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * The search box's model (SearchFragment; not the search result screen's SearchViewModel):
 * the device's search history, the popular keywords, suggestions for the typed text, and
 * clearing the history.
 */
public class SearchBoxViewModel extends ViewModel {
    private final ResultLiveData<ArrayList<String>> history = new ResultLiveData<>();
    private final ResultLiveData<ArrayList<String>> popular = new ResultLiveData<>();
    private final SuggestionViewModel suggestions = new SuggestionViewModel();
    private final ResultLiveData<Boolean> delete = new ResultLiveData<>();

    /**
     * History is read and posted first, before the popular keywords are requested, so showing it
     * doesn't wait on that call.
     */
    public void loadData(Context context) {
        showHistory(context);
        SearchHomeViewModel.loadHotKeywords(context, popular);
    }

    public void showHistory(Context context) {
        history.setSuccess(SearchHistoryViewModel.readHistory(context));
    }

    public void fetchSuggestions(Context context, String text) {
        suggestions.loadSuggestions(context, text);
    }

    /**
     * Only delete gets the states; history keeps the old list until showHistory is called again
     * after success.
     */
    public void clearHistory(Context context) {
        SearchHistoryViewModel.clearHistory(context, delete);
    }

    public ResultLiveData<ArrayList<String>> historyLiveData() {
        return history;
    }

    public ResultLiveData<ArrayList<String>> popularLiveData() {
        return popular;
    }

    public ResultLiveData<ArrayList<String>> suggestionLiveData() {
        return suggestions.getSuggestions();
    }

    public ResultLiveData<Boolean> deleteLiveData() {
        return delete;
    }
}
