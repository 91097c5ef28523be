package unnamed;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicIntegerArray;

import tw.com.selrimex.data.SearchResultData;
import tw.com.selrimex.data.shop.ShopActivityData;
import tw.com.selrimex.gson.SearchResultDataDeserializer;

/**
 * The search result screen's model. Every state of a search carries the tab it was made for (as
 * the pair's first value), so a late answer lands in its own tab. An answer to a search that a
 * later search of the same tab has replaced is dropped.
 */
public class SearchViewModel extends ViewModel {
    private final MutableLiveData<Resource<Pair<Integer, SearchResultData>>> searchResult = new MutableLiveData<>();
    private final ResultLiveData<ShopActivityData> shopActivity = new ResultLiveData<>();
    /** The number of the latest search of each tab. */
    private final AtomicIntegerArray latest = new AtomicIntegerArray(3);

    /**
     * Loads one page of the search answer at url (already holding q and page). The first page of
     * a query goes into the search history. Returns url, the analytics source of the items.
     */
    public String search(Context context, final String url, String q, final int tab, int page) {
        if (page == 1) {
            SearchHistoryViewModel.addHistory(context, q);
        }
        final int number = latest.incrementAndGet(tab);
        searchResult.postValue(new Resource<>(4, new Pair<Integer, SearchResultData>(tab, null), null));
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                if (number != latest.get(tab)) {
                    return;
                }
                searchResult.postValue(new Resource<>(3, new Pair<Integer, SearchResultData>(tab, null), e));
            }

            @Override
            public void onSuccess(JsonObject body) {
                if (number != latest.get(tab)) {
                    return;
                }
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(SearchResultData.class, new SearchResultDataDeserializer())
                        .create();
                SearchResultData data = gson.fromJson(body, SearchResultData.class);
                searchResult.postValue(new Resource<>(2, new Pair<>(tab, data), null));
            }
        });
        return url;
    }

    public void loadShopActivity(Context context) {
        shopActivity.setLoading();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context),
                "https://api.pricecompare.example/v2/shop_activity", new ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        shopActivity.setError(e);
                    }

                    @Override
                    public void onSuccess(JsonObject body) {
                        shopActivity.setSuccess(new Gson().fromJson(body.getAsJsonObject("data"), ShopActivityData.class));
                    }
                });
    }

    public MutableLiveData<Resource<Pair<Integer, SearchResultData>>> getSearchResult() {
        return searchResult;
    }

    public ResultLiveData<ShopActivityData> getShopActivity() {
        return shopActivity;
    }
}
