package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.selrimex.data.ItemData;

public class VideoRecommendViewModel extends BaseViewModel {

    private static final String TAG = Logger.getTag(VideoRecommendViewModel.class);

    private ResultLiveData recommendResult = new ResultLiveData();

    public ResultLiveData getRecommendResult() {
        return recommendResult;
    }

    public void fetchRecommendations(final Context context, String videoId, String videoType, String identifier, String key) {
        recommendResult.setLoading();
        String url = String.format("https://api.pricecompare.example/v3/video_view?video_id=%s&video_type=%s&q=%s&from=%s", videoId, videoType, identifier, key);
        // The auth token is passed as a separate argument here instead of inside the URL.
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                recommendResult.setError(e);
            }
            @Override
            public void onSuccess(JsonNode json) {
                // Expects a data object that holds a recommend array.
                JsonObjectNode data = json.getAsObject().getObject("data");
                JsonNode recommend = data.getArray("recommend");
                // The anonymous subclass keeps the ItemData element type, which a plain ArrayList
                // class literal would lose, so Gson builds ItemData elements.
                ArrayList<ItemData> list = (ArrayList<ItemData>) new Gson().fromJson(recommend, new TypeCapture<ArrayList<ItemData>>(){}.getType());
                recommendResult.setSuccess(list);
            }
        });
    }

}
