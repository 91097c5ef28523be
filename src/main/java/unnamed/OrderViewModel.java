/*
 * Loads a group's order pages and post pages over HTTP and publishes each kind through its own
 * result live data. Each load marks its live data as loading, builds the URL with pageUrl, and on
 * success parses the response's data member. A page fetched with a cursor that comes back with no
 * rows is published as empty, not as data. Order pages carry the caller's tab index back, so the
 * screen can tell which tab an answer belongs to.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import tw.com.selrimex.data.plus.StoreOrderData;
import tw.com.selrimex.data.plus.StoreOrderPostData;

/**
 * A PlusOne group's orders of one kind (history, all, unpaid, arrived) as (tab, page), and its
 * posts. A page asked for with a cursor that holds nothing is 5 (no more). Each answer is handed
 * to the screen once: the screens' adapters outlive their views and keep the pages they took.
 */
public class OrderViewModel extends ViewModel {
    private final ResultLiveData<Pair<Integer, StoreOrderData>> ordersResult = new AnswerLiveData<>();
    private final ResultLiveData<StoreOrderPostData> storeOrdersResult = new AnswerLiveData<>();

    /**
     * tab is never sent to the server; it only comes back with the answer in the Pair. The
     * callback reads cursor to tell a first page (null or empty) from a later one.
     */
    public void loadOrders(Context context, String groupId, String type, final String cursor, final int tab) {
        ordersResult.setLoading();
        String url = pageUrl("https://one.shop.example/app/v3/buyer/my/group/" + groupId + "/orders", "type", type, cursor);
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                ordersResult.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                StoreOrderData data = new Gson().fromJson(body.getAsJsonObject("data"), StoreOrderData.class);
                // A first page with no orders still goes out as success with its tab; only a page
                // reached through a cursor becomes setEmpty.
                if (!TextUtils.isEmpty(cursor) && data.orderList.isEmpty()) {
                    ordersResult.setEmpty();
                } else {
                    ordersResult.setSuccess(new Pair<>(tab, data));
                }
            }
        });
    }

    public void loadStoreOrders(Context context, String groupId, String orderType, final String cursor) {
        storeOrdersResult.setLoading();
        String url = pageUrl("https://one.shop.example/app/v3/buyer/my/group/" + groupId + "/posts", "order_by", orderType, cursor);
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                storeOrdersResult.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                StoreOrderPostData data = new Gson().fromJson(body.getAsJsonObject("data"), StoreOrderPostData.class);
                if (!TextUtils.isEmpty(cursor) && data.posts.isEmpty()) {
                    storeOrdersResult.setEmpty();
                } else {
                    storeOrdersResult.setSuccess(data);
                }
            }
        });
    }

    public ResultLiveData<Pair<Integer, StoreOrderData>> getOrders() {
        return ordersResult;
    }

    /**
     * Returns the same live data as getOrders.
     */
    public ResultLiveData<Pair<Integer, StoreOrderData>> getOrdersResult() {
        return ordersResult;
    }

    public ResultLiveData<StoreOrderPostData> getStoreOrdersResult() {
        return storeOrdersResult;
    }

    /**
     * Appends each parameter only when it is non-empty. Example with key "type": value "unpaid"
     * and a null cursor give base?type=unpaid; an empty value and cursor "abc" give
     * base?cursor=abc.
     */
    private static String pageUrl(String base, String key, String value, String cursor) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
        if (!TextUtils.isEmpty(cursor)) {
            builder.appendQueryParameter("cursor", cursor);
        }
        return builder.build().toString();
    }

    /** A view made again is not handed the answer that an earlier view of its screen took. */
    private static class AnswerLiveData<T> extends ResultLiveData<T> {
        /**
         * There is one field per live data, not per observer. It holds the last value delivered,
         * so a view that observes again skips the value it is replayed. Among observers registered
         * at the same time, only the first to see a value receives it.
         */
        private Resource<T> handled;

        @Override
        public void observe(LifecycleOwner owner, final Observer<? super Resource<T>> observer) {
            super.observe(owner, new Observer<Resource<T>>() {
                @Override
                public void onChanged(Resource<T> value) {
                    if (value != handled) {
                        handled = value;
                        observer.onChanged(value);
                    }
                }
            });
        }
    }
}
