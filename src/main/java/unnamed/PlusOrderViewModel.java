/*
 * Runs the three network steps of ordering from a post: load the post and its skus, ask the server
 * to price a cart, then place the order. Each step has its own ResultLiveData, which is set to
 * loading before the request and then to success or error from the callback, so observers can
 * watch each step separately. All three build their address with postUrl, and the addresses differ
 * only in the trailing action path.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import tw.com.selrimex.data.plus.OrderPostConfirmData;
import tw.com.selrimex.data.plus.OrderPostData;
import tw.com.selrimex.gson.PostSkuConfirmDataDeserializer;

/**
 * Ordering from a PlusOne post: the post's skus, the preview of a cart ({post:{version},
 * skus:[{id,qty}]}) and placing it as an order. A post changed since its version was read answers
 * with error code 303.
 */
public class PlusOrderViewModel extends ViewModel {
    /**
     * Despite the names, this field holds the post loaded by loadOrder, while postResult holds the
     * cart preview returned by loadCart.
     */
    private final ResultLiveData<OrderPostData> cartResult = new ResultLiveData<>();
    private final ResultLiveData<OrderPostConfirmData> postResult = new ResultLiveData<>();
    private final ResultLiveData<String> confirmResult = new ResultLiveData<>();

    public void loadOrder(Context context, String groupId, String postId) {
        cartResult.setLoading();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), postUrl(groupId, postId, ""), new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                cartResult.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                // Only the reply's data member is parsed, using a plain Gson.
                cartResult.setSuccess(new Gson().fromJson(body.getAsJsonObject("data"), OrderPostData.class));
            }
        });
    }

    public void loadCart(Context context, String groupId, String postId, String json) {
        postResult.setLoading();
        ApiClient.getInstance().postJson(AccountUtils.getAuthToken(context), postUrl(groupId, postId, "/order_preview"), json, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                postResult.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                // Unlike the other calls, the whole body goes to a custom deserializer registered
                // for OrderPostConfirmData, not just its data member.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(OrderPostConfirmData.class, new PostSkuConfirmDataDeserializer())
                        .create();
                postResult.setSuccess(gson.fromJson(body, OrderPostConfirmData.class));
            }
        });
    }

    public void submitOrder(Context context, String groupId, String postId, String json) {
        confirmResult.setLoading();
        // The same cart json that was previewed can be posted here. Its result arrives separately,
        // in confirmResult.
        ApiClient.getInstance().postJson(AccountUtils.getAuthToken(context), postUrl(groupId, postId, "/order"), json, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                confirmResult.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                // Reads data.order_id as a string. A reply that lacks either member makes this
                // line throw inside the callback.
                confirmResult.setSuccess(body.getAsJsonObject("data").get("order_id").getAsString());
            }
        });
    }

    public ResultLiveData<OrderPostData> getCartResult() {
        return cartResult;
    }

    public ResultLiveData<OrderPostConfirmData> getPostResult() {
        return postResult;
    }

    public ResultLiveData<String> getConfirmResult() {
        return confirmResult;
    }

    /**
     * action is appended directly after the post id, so it must be empty or start with a slash.
     * loadOrder passes an empty string to reach the post itself, and "/order_preview" and "/order"
     * select the other two steps.
     */
    private static String postUrl(String groupId, String postId, String action) {
        return String.format("https://one.shop.example/app/v3/buyer/my/group/%s/post/%s%s", groupId, postId, action);
    }
}
