/*
 * Fetches keyword suggestions for one text per call and publishes the outcome in a single
 * ResultLiveData. Each call marks it as loading, then the callback sets either the error or the
 * parsed word list.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keyword suggestions for the text typed in the search result screen's box.
 */
public class SuggestionViewModel extends ViewModel {
    private final ResultLiveData<ArrayList<String>> suggestions = new ResultLiveData<>();

    public void loadSuggestions(Context context, String text) {
        suggestions.setLoading();
        // appendQueryParameter percent-encodes the text, so spaces and symbols in it cannot break
        // the query string.
        String url = Uri.parse("https://api.acme.example/v4/suggest").buildUpon()
                .appendQueryParameter("q", text).build().toString();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                suggestions.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                ArrayList<String> words = new Gson().fromJson(body.getAsJsonObject("data").getAsJsonArray("items"),
                        new TypeToken<ArrayList<String>>() {}.getType());
                // An empty items array still counts as success, with an empty list.
                suggestions.setSuccess(words);
            }
        });
    }

    public ResultLiveData<ArrayList<String>> getSuggestions() {
        return suggestions;
    }
}
