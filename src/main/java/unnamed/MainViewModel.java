/*
 * Sends two requests with the stored account's auth token. Each request first calls setLoading on
 * its own ResultLiveData, then the callback sets success with the parsed answer or error with the
 * exception. The two holders are independent, so an observer of popups never sees check-in states.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tw.com.selrimex.data.ActivityData;
import tw.com.selrimex.data.PopupData;

/**
 * MainActivity's requests: the PlusOne check-in of a check-in link, and the startup popups.
 */
public class MainViewModel extends ViewModel {
    private static final String TAG = Logger.tagOf(MainViewModel.class);

    private ResultLiveData<ArrayList<PopupData>> popupResult = new ResultLiveData<>();
    private ResultLiveData<ActivityData> checkinResult = new ResultLiveData<>();

    public ResultLiveData<ArrayList<PopupData>> getPopupResult() {
        return popupResult;
    }

    public ResultLiveData<ActivityData> getCheckinResult() {
        return checkinResult;
    }

    /**
     * Checks in with the link as it was opened; the answer names the project checked in to.
     */
    public void checkin(Context context, String url) {
        checkinResult.setLoading();
        JsonObject object = new JsonObject();
        // The link goes up unchanged as the single "url" field of a JSON body.
        object.addProperty("url", url);
        ApiClient.getInstance().postJson(AccountUtils.getAuthToken(context), "https://one.shop.example/app/v3/buyer/checkin", object.toString(), new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                // Only the project id is taken from the answer's data object, read as a string.
                checkinResult.setSuccess(new ActivityData(body.getAsJsonObject("data").get("project_id").getAsString()));
            }

            @Override
            public void onFailure(Exception e) {
                checkinResult.setError(e);
            }
        });
    }

    public void loadPopups(Context context) {
        popupResult.setLoading();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), "https://api.pricecompare.example/v2/popups", new ApiCallback() {
            @Override
            public void onSuccess(JsonObject body) {
                // The TypeToken keeps the list's element type, which erasure would otherwise lose,
                // so Gson builds PopupData objects rather than maps. If data has no items array,
                // Gson is given null and returns null, which is then posted as the success value.
                ArrayList<PopupData> popups = new Gson().fromJson(body.getAsJsonObject("data").getAsJsonArray("items"),
                        new TypeToken<ArrayList<PopupData>>() {}.getType());
                popupResult.setSuccess(popups);
            }

            @Override
            public void onFailure(Exception e) {
                popupResult.setError(e);
            }
        });
    }
}
