/*
 * Fetches items recommended for a video and publishes them through recommendResult, which is set
 * to loading first and then to either the error or the parsed list.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tw.com.selrimex.data.ItemData;

public class VideoRecommendViewModel extends ViewModel {

    private static final String TAG = Logger.getTag(VideoRecommendViewModel.class);

    private ResultLiveData recommendResult = new ResultLiveData();

    public ResultLiveData getRecommendResult() {
        return recommendResult;
    }

    public void fetchRecommendations(final Context context, String videoId, String videoType, String identifier, String key) {
        recommendResult.setLoading();
        // Each argument goes through Uri.encode so reserved characters cannot break the query; for
        // example, a q value of "a b&c" becomes "a%20b%26c". The auth token is passed to
        // getWithPackage separately rather than placed in this URL.
        String url = String.format("https://api.pricecompare.example/v3/video_view?video_id=%s&video_type=%s&q=%s&from=%s", Uri.encode(videoId), Uri.encode(videoType), Uri.encode(identifier), Uri.encode(key));
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                recommendResult.setError(e);
            }
            @Override
            public void onSuccess(JsonObject json) {
                JsonObject data = json.getAsJsonObject("data");
                JsonArray recommend = data.getAsJsonArray("recommend");
                // The TypeToken carries the ArrayList<ItemData> element type past erasure, so Gson
                // builds ItemData objects from the data.recommend array.
                ArrayList<ItemData> list = (ArrayList<ItemData>) new Gson().fromJson(recommend, new TypeToken<ArrayList<ItemData>>(){}.getType());
                recommendResult.setSuccess(list);
            }
        });
    }

}
