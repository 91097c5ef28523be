/*
 * Fetches the log of one order or one shipment with the account's auth token and publishes it
 * through a single result live data: loading first, then the response's data member parsed into
 * log data, or the failure.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import tw.com.selrimex.data.plus.StoreOrderLogData;

/**
 * The logs of one PlusOne order, or of one shipment (ship order).
 */
public class OrderLogViewModel extends ViewModel {
    private final ResultLiveData<StoreOrderLogData> logs = new ResultLiveData<>();

    public void loadLogs(Context context, String id, boolean isOrder) {
        logs.setLoading();
        // isOrder picks the path segment, so id must be an order id when true and a shipment id
        // when false.
        String url = String.format("https://one.shop.example/app/v3/buyer/my/%s/%s/logs", isOrder ? "order" : "shiporder", id);
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                logs.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                logs.setSuccess(new Gson().fromJson(body.getAsJsonObject("data"), StoreOrderLogData.class));
            }
        });
    }

    public ResultLiveData<StoreOrderLogData> getLogs() {
        return logs;
    }
}
