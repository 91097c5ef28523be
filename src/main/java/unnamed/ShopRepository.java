/*
 * A ViewModel that sends three kinds of authenticated GET requests through ApiClient and publishes
 * their outcomes into three ResourceLiveData holders. Each request first posts a loading state.
 * Its callback then posts an error on failure, or parses the response's payload with Gson and
 * posts either an empty state or a success. Shop and item pages use custom deserializers; check-in
 * uses a TypeToken for its list type. lastRequestUrl records the URL of the latest shop or item
 * request, and observers reach the holders through the getters.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tw.com.selrimex.data.MissionData;
import tw.com.selrimex.data.shop.ItemPageData;
import tw.com.selrimex.data.shop.ShoppingData;
import tw.com.selrimex.gson.ItemPageDataDeserializer;
import tw.com.selrimex.gson.ShoppingDataDeserializer;

public class ShopRepository extends ViewModel {
    /**
     * Updated only by the shop and item requests; check-in requests leave it unchanged.
     */
    private String lastRequestUrl;

    private static final String TAG = Logger.makeTag(ShopRepository.class);

    private ResourceLiveData shopData = new ResourceLiveData();
    private ResourceLiveData itemData = new ResourceLiveData();
    private ResourceLiveData checkinData = new ResourceLiveData();

    public void requestCheckin(Context context) {
        // Loading is posted before the request is sent, so observers see a pending state until the
        // callback posts a result.
        checkinData.postLoading();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), "https://api.pricecompare.example/v2/checkin",
                new ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        checkinData.postError(e);
                    }

                    @Override
                    public void onSuccess(JsonObject response) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, which a
                        // plain class literal would lose, so Gson builds MissionData elements.
                        Type listType = new TypeToken<ArrayList<MissionData>>() {
                        }.getType();
                        ArrayList<MissionData> missionDataList = gson.fromJson(response.getAsJsonArray("mission"), listType);
                        // No emptiness check here: an empty "mission" array posts success with an
                        // empty list, and a missing array makes fromJson return null, which is
                        // also posted as success.
                        checkinData.postSuccess(missionDataList);
                    }
                });
    }

    public void requestShopPage(Context context, int page) {
        shopData.postLoading();
        // The page size is fixed at 20. For example, page 3 asks for items 20 at a time, third
        // page.
        String requestUrl = String.format("https://api.pricecompare.example/v4/shop_view?n=%s&page=%s", 20, page);

        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), requestUrl,
                new ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        shopData.postError(e);
                    }

                    @Override
                    public void onSuccess(JsonObject response) {
                        // Registering the adapter makes ShoppingDataDeserializer build
                        // ShoppingData instead of Gson's reflective mapping.
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(ShoppingData.class, new ShoppingDataDeserializer())
                                .create();
                        ShoppingData shoppingData = gson.fromJson(response.getAsJsonObject("data"), ShoppingData.class);

                        // A null result and a result with no items both post empty, so observers
                        // see no success for a blank page.
                        if (shoppingData == null || shoppingData.items.isEmpty()) {
                            shopData.postEmpty();
                        } else {
                            shopData.postSuccess(shoppingData);
                        }
                    }
                });

        // Recorded after getWithPackage returns, whatever the callback's outcome.
        lastRequestUrl = requestUrl;
    }

    public void requestItemPage(Context context, String sourceUrl, String query, String provider, int page) {
        itemData.postLoading();
        Uri uri = Uri.parse("https://api.pricecompare.example/v3/item_view");
        // Uri.Builder encodes each query value, so arbitrary text in sourceUrl or query cannot
        // break the query string.
        String requestUrl = uri.buildUpon()
                .appendQueryParameter("source_url", sourceUrl)
                .appendQueryParameter("q", query)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("page", String.valueOf(page))
                .build().toString();

        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), requestUrl,
                new ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        itemData.postError(e);
                    }

                    @Override
                    public void onSuccess(JsonObject response) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(ItemPageData.class, new ItemPageDataDeserializer())
                                .create();

                        ItemPageData itemPageData = gson.fromJson(response.getAsJsonObject("data"), ItemPageData.class);

                        // Unlike the shop page, only a null result counts as empty; an item page
                        // with no items still posts success.
                        if (itemPageData == null) {
                            itemData.postEmpty();
                        } else {
                            itemData.postSuccess(itemPageData);
                        }
                    }
                });

        lastRequestUrl = requestUrl;
    }

    public String getLastRequestUrl() {
        return lastRequestUrl;
    }

    public ResourceLiveData getCheckinLiveData() {
        return checkinData;
    }

    /**
     * Each getter returns the same holder on every call, so observers attached once keep receiving
     * later posts.
     */
    public ResourceLiveData getShopLiveData() {
        return shopData;
    }

    public ResourceLiveData getItemLiveData() {
        return itemData;
    }


}
