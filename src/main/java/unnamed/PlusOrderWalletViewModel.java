/*
 * Loads one page of a group's wallet history per call and publishes it through a single
 * ResultLiveData. The first page is requested without a cursor. Later pages pass the cursor that
 * came back with the previous page, which is returned paired with the page data.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import tw.com.selrimex.data.plus.OrderWalletData;

/**
 * A PlusOne group's wallet, page by page: (next cursor, page), or 5 when a page asked for with a
 * cursor holds no rows.
 */
public class PlusOrderWalletViewModel extends ViewModel {
    private final ResultLiveData<ResultPair<String, OrderWalletData>> result = new ResultLiveData<>();

    public void load(Context context, String groupId, final String cursor) {
        result.setLoading();
        // An empty or null cursor leaves out the query entirely, which requests the first page.
        String url = "https://one.shop.example/app/v3/buyer/my/group/" + groupId + "/wallet"
                + (TextUtils.isEmpty(cursor) ? "" : "?cursor=" + cursor);
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                result.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                OrderWalletData data = new Gson().fromJson(body.getAsJsonObject("data"), OrderWalletData.class);
                // An empty follow-up page is reported as empty, which ends paging. An empty first
                // page still goes out as a success, together with its cursor.
                if (!TextUtils.isEmpty(cursor) && data.history.isEmpty()) {
                    result.setEmpty();
                } else {
                    result.setSuccess(new ResultPair<>(data.cursor, data));
                }
            }
        });
    }

    public ResultLiveData<ResultPair<String, OrderWalletData>> getResult() {
        return result;
    }
}
