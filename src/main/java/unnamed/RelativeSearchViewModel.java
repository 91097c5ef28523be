/*
 * Fetches items related to a search term and publishes them through one ResultLiveData: search
 * posts loading, requests the related search endpoint with the account's auth token, then posts
 * either the parsed item list or the failure.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tw.com.selrimex.data.ItemData;

/**
 * Items related to a search term.
 */
public class RelativeSearchViewModel extends ViewModel {
    private final ResultLiveData<ArrayList<ItemData>> result = new ResultLiveData<>();

    public void search(Context context, String term, String suggestType) {
        result.setLoading();
        // appendQueryParameter encodes term and suggestType, so spaces or symbols in them reach
        // the server intact.
        String url = Uri.parse("https://api.acme.example/v4/relative_search").buildUpon()
                .appendQueryParameter("term", term)
                .appendQueryParameter("suggest_type", suggestType)
                .build().toString();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                // Expects the answer to hold data.items as a JSON array of items, which Gson turns
                // into ItemData objects.
                ArrayList<ItemData> items = new Gson().fromJson(body.getAsJsonObject("data").getAsJsonArray("items"),
                        new TypeToken<ArrayList<ItemData>>() {}.getType());
                result.setSuccess(items);
            }
        });
    }

    public ResultLiveData<ArrayList<ItemData>> getResult() {
        return result;
    }
}
