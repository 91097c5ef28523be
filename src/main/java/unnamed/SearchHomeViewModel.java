/*
 * Supplies the search landing page with hot keywords and with history. The hot keywords are
 * fetched once per ViewModel and held in a ResultLiveData. The history is read from
 * SearchHistoryViewModel's store on each call. The fetch walks the sections of the answer and
 * keeps only the hot-keyword ones.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import tw.com.selrimex.App;
import tw.com.selrimex.data.home.BaseSearchHomeData;
import tw.com.selrimex.data.home.HotKeywordData;
import tw.com.selrimex.gson.SearchHomeDataDeserializer;

/**
 * The search home's hot keywords (fetched when first asked for) and the device's search history.
 */
public class SearchHomeViewModel extends ViewModel {
    private ResultLiveData<ArrayList<String>> hotKeywords;

    public ResultLiveData<ArrayList<String>> getHotKeywords() {
        // The first call creates the LiveData and starts the only request; later calls get the
        // same object with no refetch. The request uses the application context, not the caller's.
        if (hotKeywords == null) {
            hotKeywords = new ResultLiveData<>();
            loadHotKeywords(App.getInstance(), hotKeywords);
        }
        return hotKeywords;
    }

    public ArrayList<String> loadHistory(Context context) {
        return SearchHistoryViewModel.readHistory(context);
    }

    /** The hot-keyword section of the search home answer. */
    static void loadHotKeywords(Context context, final ResultLiveData<ArrayList<String>> result) {
        result.setLoading();
        // Loading is posted before the request starts, so observers see it first; the callback
        // later replaces it with success or error.
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context),
                "https://api.acme.example/v4/search_home", new ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        result.setError(e);
                    }

                    @Override
                    public void onSuccess(JsonObject body) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(BaseSearchHomeData.class, new SearchHomeDataDeserializer())
                                .create();
                        ArrayList<String> keywords = new ArrayList<>();
                        // Items from every hot-keyword section are joined in the order of the
                        // answer. Sections of other types, or that deserialize to null, are
                        // skipped, so an answer with no match gives success with an empty list.
                        for (JsonElement section : body.getAsJsonArray("data")) {
                            BaseSearchHomeData data = gson.fromJson(section, BaseSearchHomeData.class);
                            if (data != null && data.isTypeHotKeyword()) {
                                keywords.addAll(data.getData(HotKeywordData.class).items);
                            }
                        }
                        result.setSuccess(keywords);
                    }
                });
    }
}
