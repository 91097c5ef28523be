/*
 * Runs four authenticated requests: recommended groups, a page of the user's groups, a Facebook
 * bind, and its confirmation. Each request sets its own StateLiveData to loading, then to error or
 * success from the callback, and observers read these through the getters. Every call reads the
 * auth token from the given Context. loadGroups also compares checked-in groups with the copies in
 * the local store database and flags the ones that look updated.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.selrimex.App;
import tw.com.selrimex.data.plus.StoreData;
import tw.com.selrimex.data.plus.StoreFacebookBindData;
import tw.com.selrimex.data.plus.StoreOrderPostData;

public class StoreGroupViewModel extends ViewModel {
    private static final String TAG = Logger.tagOf(StoreGroupViewModel.class);

    /**
     * One state holder per request type, so the four requests never overwrite each other's state.
     */
    private StateLiveData groupsLiveData;
    private StateLiveData bindLiveData;
    private StateLiveData confirmLiveData;
    private StateLiveData recommendedLiveData;

    public StoreGroupViewModel() {
        super();

        groupsLiveData = new StateLiveData();
        bindLiveData = new StateLiveData();
        confirmLiveData = new StateLiveData();
        recommendedLiveData = new StateLiveData();
    }

    public void loadRecommendedGroups(final Context context) {
        recommendedLiveData.setLoading();

        final String token = AccountUtils.getAuthToken(context);

        ApiClient.getInstance().getWithPackage(token, "https://one.shop.example/app/v3/buyer/recommended/groups", new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                recommendedLiveData.setError(e);
            }

            @Override
            public void onSuccess(JsonObject response) {
                JsonObject data = response.getAsJsonObject("data");
                Gson gson = new Gson();

                // The groups array under "data" is parsed into a typed list with a TypeToken,
                // because a plain class literal cannot carry the element type.
                ArrayList<StoreOrderPostData.StoreGroupData> recommendedGroups =
                        (ArrayList<StoreOrderPostData.StoreGroupData>) gson.fromJson(
                                data.getAsJsonArray("groups"),
                                new TypeToken<ArrayList<StoreOrderPostData.StoreGroupData>>() {}.getType());

                recommendedLiveData.setSuccess(recommendedGroups);
            }
        });
    }

    public void bindFacebookAccount(final Context context, final String groupId, String appAccessToken) {
        bindLiveData.setLoading();

        // The group id is placed into the URL path as given.
        final String url = String.format("https://one.shop.example/app/v3/buyer/my/group/%s/bind_fb_token", groupId);

        JsonObject object = new JsonObject();
        object.addProperty("facebook_access_token", appAccessToken);
        // The body carries the Facebook token and a fallback_comment_checkin flag that is always
        // true.
        object.addProperty("fallback_comment_checkin", true);

        ApiClient.getInstance().postJson(AccountUtils.getAuthToken(context), url, object.toString(),
                new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                bindLiveData.setError(e);
            }

            @Override
            public void onSuccess(JsonObject response) {
                JsonObject responseData;
                StoreFacebookBindData data;
                Gson gson = new Gson();

                responseData = response;

                data = gson.fromJson(responseData.getAsJsonObject("data"), StoreFacebookBindData.class);
                // groupId is taken from the call, so observers know which group the result is for.
                data.groupId = groupId;
                // errno is read from the top-level response and is 0 when the key is absent.
                data.errno = responseData.has("errno") ? responseData.get("errno").getAsInt() : 0;

                bindLiveData.setSuccess(data);
            }
        });
    }

    public void confirmFacebookBinding(final Context context, String groupId, String payload) {
        confirmLiveData.setLoading();

        final String url = String.format("https://one.shop.example/app/v3/buyer/my/group/%s/bind_fb_confirm", groupId);

        JsonObject object = new JsonObject();
        object.addProperty("facebook_payload", payload);

        ApiClient.getInstance().postJson(AccountUtils.getAuthToken(context), url, object.toString(),
                new ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        confirmLiveData.setError(e);
                    }

                    @Override
                    public void onSuccess(JsonObject response) {
                        // Success publishes true and ignores the response body.
                        confirmLiveData.setSuccess(true);
                    }
                });
    }

    public void loadGroups(final Context context, final String cursor) {
        groupsLiveData.setLoading();

        String requestUrl;

        // TextUtils.isEmpty covers both null and "", so either one asks for the first page.
        if (!TextUtils.isEmpty(cursor)) {
            requestUrl = "https://one.shop.example/app/v3/buyer/my/groups?cursor=" + cursor;
        } else {
            requestUrl = "https://one.shop.example/app/v3/buyer/my/groups";
        }

        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), requestUrl, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                groupsLiveData.setError(e);
            }

            @Override
            public void onSuccess(JsonObject response) {
                JsonObject data;
                Gson gson = new Gson();
                ArrayList<StoreData> groups;
                String nextCursor;

                data = response.getAsJsonObject("data");

                // A JSON-null cursor becomes a Java null, and it reaches observers that way inside
                // the Pair.
                nextCursor = data.get("cursor").isJsonNull() ? null : data.get("cursor").getAsString();
                groups = (ArrayList<StoreData>) gson.fromJson(data.getAsJsonArray("items"),
                        new TypeToken<ArrayList<StoreData>>() {}.getType());

                // A missing or empty list sets the empty state and publishes no Pair.
                if (groups == null || groups.isEmpty()) {
                    groupsLiveData.setEmpty();

                    return;
                }

                // Only checked-in groups are looked up in the local database.
                ArrayList<String> indices = new ArrayList<>();

                for (StoreData storeData : groups) {
                    if (storeData.isCheckin) {
                        indices.add(storeData.id);
                    }
                }

                List<StoreData> stores = App.getInstance().getDatabase().getStoreDao().getStoresByIds(indices);

                // Maps each stored group id to its lastUpdateTime, for comparing against the
                // server values below.
                HashMap<String, Long> lastUpdateTimes = new HashMap<>(stores.size());

                for (StoreData store : stores) {
                    lastUpdateTimes.put(store.id, store.lastUpdateTime);
                }

                // Flag checked-in groups that changed since the locally stored copy
                for (StoreData store : groups) {
                    if (!store.isCheckin) {
                        continue;
                    }

                    // A group is skipped when it is known locally and not newer, or unknown
                    // locally with a server time of 0. For example, stored 100 with server 150 is
                    // flagged, while server 100 is skipped. An unknown id with server 50 is
                    // flagged, and one with server 0 is skipped.
                    if ((lastUpdateTimes.containsKey(store.id) || store.lastUpdateTime == 0)
                            && (!lastUpdateTimes.containsKey(store.id)
                            || store.lastUpdateTime <= lastUpdateTimes.get(store.id))) {
                        continue;
                    }

                    // isNew is only ever set to true here, so a skipped group keeps whatever value
                    // Gson parsed.
                    store.isNew = true;
                }

                // The published list holds all groups, including those not checked in, together
                // with the next cursor.
                groupsLiveData.setSuccess(new Pair<>(nextCursor, groups));
            }
        });
    }

    public StateLiveData getRecommendedLiveData() {
        return recommendedLiveData;
    }

    public StateLiveData getGroupsLiveData() {
        return groupsLiveData;
    }

    public StateLiveData getConfirmLiveData() {
        return confirmLiveData;
    }

    public StateLiveData getBindLiveData() {
        return bindLiveData;
    }
}
