/*
 * Loads pages of coupon discounts and deals into two observable results, each with its own list of
 * shop filters. Both public loaders go through load, which marks the result as loading, builds the
 * page url and adds a shop parameter only when the filter is one of the shops the last successful
 * answer listed. On success the answer's shops replace that filter list before the parsed items
 * are posted; on failure only the error is posted and the filters keep their old shops.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import tw.com.selrimex.data.CouponDiscountData;
import tw.com.selrimex.data.CouponInfoData;

/**
 * Coupon pages (discount codes and deals), each filtered by a shop. The shops the server lists
 * are the filters; any other filter text (the screen's "all shops" entry) asks for every shop.
 * An empty page is a success with an empty list.
 */
public class CouponViewModel extends ViewModel {
    private static final String TAG = Logger.tagOf(CouponViewModel.class);

    private ResultLiveData<ArrayList<CouponDiscountData>> discounts = new ResultLiveData<>();
    private ResultLiveData<ArrayList<CouponInfoData>> infos = new ResultLiveData<>();
    /**
     * Both lists start empty, so any filter sent before the first answer adds no shop parameter
     * and asks for every shop.
     */
    private ArrayList<String> discountFilters = new ArrayList<>();
    private ArrayList<String> infoFilters = new ArrayList<>();

    public ResultLiveData<ArrayList<CouponDiscountData>> getDiscounts() {
        return discounts;
    }

    public ResultLiveData<ArrayList<CouponInfoData>> getInfos() {
        return infos;
    }

    public Collection<String> getDiscountFilters() {
        return discountFilters;
    }

    public Collection<String> getInfoFilters() {
        return infoFilters;
    }

    /**
     * The context is not passed on; the type token carries the element type, which erasure would
     * otherwise hide from the generic load.
     */
    public void loadDiscounts(Context context, int page, String filter) {
        load("https://api.pricecompare.example/v2/coupon_discount", page, filter, discountFilters, discounts,
                new TypeToken<ArrayList<CouponDiscountData>>() {}.getType());
    }

    public void loadInfos(Context context, int page, String filter) {
        load("https://api.pricecompare.example/v2/coupon_info", page, filter, infoFilters, infos,
                new TypeToken<ArrayList<CouponInfoData>>() {}.getType());
    }

    private <T> void load(String endpoint, int page, String filter, final ArrayList<String> filters,
                          final ResultLiveData<ArrayList<T>> result, final Type type) {
        result.setLoading();
        Uri.Builder url = Uri.parse(endpoint).buildUpon().appendQueryParameter("page", String.valueOf(page));
        // E.g. filter A, when the last answer listed shops A and B, adds shop=A; the all-shops
        // text matches no listed shop and leaves the parameter out.
        if (filters.contains(filter)) url.appendQueryParameter("shop", filter);
        ApiClient.getInstance().getWithCallback(url.build().toString(), new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                JsonObject data = body.getAsJsonObject("data");
                ArrayList<String> shops = new ArrayList<>();
                // The shops come from this answer, not from the request, so the filters a screen
                // offers always follow the latest page loaded by either call to this loader.
                for (JsonElement shop : data.getAsJsonArray("shops")) shops.add(shop.getAsString());
                ArrayList<T> items = new Gson().fromJson(data.getAsJsonArray("items"), type);
                // Replaced before the result is posted, so observers read the shops of this page.
                filters.clear();
                filters.addAll(shops);
                result.setSuccess(items);
            }

            @Override
            public void onFailure(Exception e) {
                result.setError(e);
            }
        });
    }
}
