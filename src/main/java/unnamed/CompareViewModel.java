/*
 * Holds two results for the compare screen. Each is a ResultLiveData that goes to loading when its
 * request starts and ends in success, empty or error. fetchCompareItem requests one page of the
 * item view with the user's auth token; on success it keeps that page's compared offers for
 * getItems. fetchShopActivity fills the shop activity result. The two requests are independent and
 * can be in flight at the same time.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import tw.com.selrimex.data.CompareItemData;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.shop.ShopActivityData;
import tw.com.selrimex.gson.CompareItemDataDeserializer;

/**
 * The compare screen: one item and its compared offers page by page (5 when the item is not found
 * or a page past the last comes without data), and the shop activity.
 */
public class CompareViewModel extends ViewModel {
    private final ResultLiveData<CompareItemData> itemResult = new ResultLiveData<>();
    private final ResultLiveData<ShopActivityData> otherResult = new ResultLiveData<>();
    /**
     * Replaced, never appended to, by each page's offers, so it holds only the last page received.
     */
    private ArrayList<ItemData> items = new ArrayList<>();

    public void fetchCompareItem(Context context, String sourceUrl, String provider, String q, String from, final int page) {
        // Loading is published before the request is made, so observers can show progress while it
        // runs.
        itemResult.setLoading();
        String url = Uri.parse("https://api.pricecompare.example/v3/item_view").buildUpon()
                .appendQueryParameter("source_url", sourceUrl)
                .appendQueryParameter("q", q)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("from", from)
                .appendQueryParameter("page", String.valueOf(page))
                .build().toString();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                itemResult.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(CompareItemData.class, new CompareItemDataDeserializer())
                        .create();
                // A page past the last comes without data, as the item page reads it.
                CompareItemData data = body.has("data") ? gson.fromJson(body, CompareItemData.class) : null;
                // An empty result leaves items holding the previous page's offers.
                if (data == null) {
                    itemResult.setEmpty();
                } else {
                    // items is set before setSuccess, so it already holds this page when the
                    // success is published.
                    items = data.compare;
                    itemResult.setSuccess(data);
                }
            }
        });
    }

    /** The compared offers of the last page received. */
    public ArrayList<ItemData> getItems() {
        return items;
    }

    public void fetchShopActivity(Context context) {
        otherResult.setLoading();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context),
                "https://api.pricecompare.example/v2/shop_activity", new ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        otherResult.setError(e);
                    }

                    @Override
                    public void onSuccess(JsonObject body) {
                        // A body without a data object makes getAsJsonObject return null, and Gson
                        // then yields null, which is still published as success.
                        otherResult.setSuccess(new Gson().fromJson(body.getAsJsonObject("data"), ShopActivityData.class));
                    }
                });
    }

    public ResultLiveData<CompareItemData> getItemResult() {
        return itemResult;
    }

    public ResultLiveData<ShopActivityData> getOtherResult() {
        return otherResult;
    }
}
