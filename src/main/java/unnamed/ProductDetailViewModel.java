/*
 * Keeps three ResultLiveData streams for a product screen (offers, review articles and shop
 * activity) and fills each from a GET through ApiClient with the user's auth token. Every load
 * sets its stream to loading, then to error on failure or to the parsed answer on success. The
 * offers and reviews requests share the pd_id, title and optional url query that productUrl
 * builds. buildRequest adds a page number and returns the URL it fetched. The screen reads results
 * only through the getters, and the streams live as long as the ViewModel.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import tw.com.selrimex.data.ProductArticlesData;
import tw.com.selrimex.data.ProductItemData;
import tw.com.selrimex.data.shop.ShopActivityData;
import tw.com.selrimex.gson.ProductArticlesDataDeserializer;
import tw.com.selrimex.gson.ProductItemDataDeserializer;

/**
 * A product's page: its offers page by page (success with null data when there is no such
 * product; 5 when a page has no more offers), its review articles (then 5 when there are none),
 * and the shop activity.
 */
public class ProductDetailViewModel extends ViewModel {
    private final ResultLiveData<ProductItemData> productData = new ResultLiveData<>();
    private final ResultLiveData<ProductArticlesData> reviewData = new ResultLiveData<>();
    private final ResultLiveData<ShopActivityData> shopData = new ResultLiveData<>();

    /** Loads the shop activity. */
    public void init(Context context) {
        // Set before the request, so observers switch to loading at once; a repeated call leaves
        // both callbacks writing the same stream, and the one that answers last wins.
        shopData.setLoading();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context),
                "https://api.pricecompare.example/v2/shop_activity", new ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        shopData.setError(e);
                    }

                    @Override
                    public void onSuccess(JsonObject body) {
                        // Only the body's data member is parsed, with a plain Gson; Gson returns
                        // null for a null element, so a missing data member becomes success with
                        // null.
                        shopData.setSuccess(new Gson().fromJson(body.getAsJsonObject("data"), ShopActivityData.class));
                    }
                });
    }

    /** Starts loading one page of the product's offers; returns the request's URL. */
    public String buildRequest(Context context, String pdId, String title, int page, String deepLinkUrl) {
        productData.setLoading();
        // Query order is pd_id, title, url if any, then page; for pdId 123, title tv, page 2 and
        // no deep link it is pd_id=123&title=tv&page=2, with values percent-encoded by
        // Uri.Builder.
        String url = productUrl("https://api.pricecompare.example/v3/product_view", pdId, title, deepLinkUrl)
                .appendQueryParameter("page", String.valueOf(page)).build().toString();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                productData.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                // A fresh Gson per answer with ProductItemDataDeserializer registered, so the
                // whole body, not just a data member, goes through that deserializer.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(ProductItemData.class, new ProductItemDataDeserializer())
                        .create();
                ProductItemData data = gson.fromJson(body, ProductItemData.class);
                // The null check lets a null parse reach setSuccess instead of throwing on items;
                // only a non-null answer with no items counts as empty.
                if (data != null && data.items.isEmpty()) {
                    productData.setEmpty();
                } else {
                    productData.setSuccess(data);
                }
            }
        });
        // Returned at once, before the answer arrives, giving callers the exact URL with its page.
        return url;
    }

    public void fetchReviews(Context context, String pdId, String title, String deepLinkUrl) {
        reviewData.setLoading();
        // Same query as the offers request but with no page parameter.
        String url = productUrl("https://api.pricecompare.example/v3/product_articles", pdId, title, deepLinkUrl)
                .build().toString();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                reviewData.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(ProductArticlesData.class, new ProductArticlesDataDeserializer())
                        .create();
                ProductArticlesData data = gson.fromJson(body, ProductArticlesData.class);
                reviewData.setSuccess(data);
                if (data.articleList.isEmpty()) {
                    // 5 follows the answer with its header: posted from the main thread, behind
                    // the answer's post, it cannot replace the answer unseen.
                    new Handler(Looper.getMainLooper()).post(reviewData::setEmpty);
                }
            }
        });
    }

    public ResultLiveData<ProductItemData> getProductData() {
        return productData;
    }

    public ResultLiveData<ProductArticlesData> getReviewData() {
        return reviewData;
    }

    public ResultLiveData<ShopActivityData> getShopData() {
        return shopData;
    }

    /** pd_id and title, and url when the screen was opened from a deep link. */
    private static Uri.Builder productUrl(String base, String pdId, String title, String deepLinkUrl) {
        Uri.Builder builder = Uri.parse(base).buildUpon()
                .appendQueryParameter("pd_id", pdId)
                .appendQueryParameter("title", title);
        // isEmpty is true for both null and an empty string, so neither adds a url parameter.
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            builder.appendQueryParameter("url", deepLinkUrl);
        }
        return builder;
    }
}
