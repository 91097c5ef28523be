/*
 * Loads the shop search screen's items once per loadResults call and publishes them through a
 * single ResultLiveData that the screen observes. Each call first marks the result as loading. The
 * ApiClient callback then replaces that with an error, an empty state or the parsed list, so
 * observers always see loading before any outcome.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tw.com.selrimex.data.shop.GridItemData;

/**
 * The shop search screen's items: success with the items, or empty (5) when there are none.
 */
public class ShoppingSearchViewModel extends ViewModel {
    /**
     * Final and created once, so an observer attached through getResultLiveData also sees every
     * later load.
     */
    private final ResultLiveData<ArrayList<GridItemData.ShopItemData>> resultLiveData = new ResultLiveData<>();

    public void loadResults(Context context) {
        resultLiveData.setLoading();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context),
                "https://api.pricecompare.example/v4/shop_search_view", new ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        resultLiveData.setError(e);
                    }

                    @Override
                    public void onSuccess(JsonObject body) {
                        ArrayList<GridItemData.ShopItemData> items = new Gson().fromJson(
                                body.getAsJsonObject("data").getAsJsonArray("items"),
                                new TypeToken<ArrayList<GridItemData.ShopItemData>>() {}.getType());
                        // An empty array, such as "items": [], yields an empty list, so the result
                        // becomes the empty state rather than a success with no items.
                        if (items.isEmpty()) {
                            resultLiveData.setEmpty();
                        } else {
                            resultLiveData.setSuccess(items);
                        }
                    }
                });
    }

    public ResultLiveData<ArrayList<GridItemData.ShopItemData>> getResultLiveData() {
        return resultLiveData;
    }
}
