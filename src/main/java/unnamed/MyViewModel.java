package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.selrimex.data.CollectData;
import tw.com.selrimex.data.HistoryData;
import tw.com.selrimex.data.PointItemData;

/**
 * The "my" tab's lists: favourites (paged, in an order), history (all at once, with its count)
 * and points (paged, with the sums). A page without items posts status 5, no more. Loading is set
 * at once, not posted: the tab's loading flags, set on it, keep a second scroll listener or a
 * refresh from asking for the same page again.
 */
public class MyViewModel extends ViewModel {
    private static final String TAG = Logger.makeTag(MyViewModel.class);

    public int historyCount;
    public int totalPoints;
    public int pendingPoints;
    public int expiringPoints;

    private LoadState<ArrayList<CollectData>> collectionResult = new LoadState<>();
    private LoadState<ArrayList<HistoryData>> historyResult = new LoadState<>();
    private LoadState<ArrayList<PointItemData>> pointResult = new LoadState<>();
    private LoadState<Boolean> clearHistoryResult = new LoadState<>();

    public LoadState<ArrayList<CollectData>> getCollectionResult() {
        return collectionResult;
    }

    public LoadState<ArrayList<HistoryData>> getHistoryResult() {
        return historyResult;
    }

    public LoadState<ArrayList<PointItemData>> getPointResult() {
        return pointResult;
    }

    public LoadState<Boolean> getClearHistoryResult() {
        return clearHistoryResult;
    }

    /**
     * @param order "new", "old" or "cut-price"
     * @return the load's state, for the adapter
     */
    public LoadState<ArrayList<CollectData>> loadCollections(Context context, int page, String order) {
        collectionResult.setValue(new Resource<>(4, null, null));
        String url = String.format("https://api.pricecompare.example/v2/collection_list?page=%s&order=%s", page, order);
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                ArrayList<CollectData> items = new Gson().fromJson(body.getAsJsonObject("data").getAsJsonArray("items"),
                        new TypeToken<ArrayList<CollectData>>() {}.getType());
                if (items.isEmpty()) collectionResult.setEmpty();
                else collectionResult.setSuccess(items);
            }

            @Override
            public void onFailure(Exception e) {
                collectionResult.setFailure(e);
            }
        });
        return collectionResult;
    }

    /**
     * historyCount is set before the result is posted.
     *
     * @return the load's state, for the adapter
     */
    public LoadState<ArrayList<HistoryData>> loadHistory(Context context) {
        historyResult.setValue(new Resource<>(4, null, null));
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), "https://api.pricecompare.example/v2/history_list", new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                JsonObject data = body.getAsJsonObject("data");
                ArrayList<HistoryData> items = new Gson().fromJson(data.getAsJsonArray("items"),
                        new TypeToken<ArrayList<HistoryData>>() {}.getType());
                historyCount = data.get("total").getAsInt();
                if (items.isEmpty()) historyResult.setEmpty();
                else historyResult.setSuccess(items);
            }

            @Override
            public void onFailure(Exception e) {
                historyResult.setFailure(e);
            }
        });
        return historyResult;
    }

    /**
     * The sums are set before the result is posted.
     */
    public void loadPoints(Context context, int page) {
        pointResult.setValue(new Resource<>(4, null, null));
        String url = String.format("https://api.pricecompare.example/v2/point_list?page=%s", page);
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                JsonObject data = body.getAsJsonObject("data");
                ArrayList<PointItemData> items = new Gson().fromJson(data.getAsJsonArray("items"),
                        new TypeToken<ArrayList<PointItemData>>() {}.getType());
                totalPoints = data.get("total").getAsInt();
                pendingPoints = data.get("pending").getAsInt();
                expiringPoints = data.get("expiring").getAsInt();
                // The first page is an answer even without items: it carries the sums.
                if (items.isEmpty() && page > 1) pointResult.setEmpty();
                else pointResult.setSuccess(items);
            }

            @Override
            public void onFailure(Exception e) {
                pointResult.setFailure(e);
            }
        });
    }

    public void clearHistory(Context context) {
        clearHistoryResult.setLoading();
        ApiClient.getInstance().postWithParams(AccountUtils.getAuthToken(context), "https://api.pricecompare.example/v2/history_clear", new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                historyCount = 0;
                clearHistoryResult.setSuccess(true);
            }

            @Override
            public void onFailure(Exception e) {
                clearHistoryResult.setFailure(e);
            }
        });
    }
}
