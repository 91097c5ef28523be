package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tw.com.selrimex.data.RankCategoryData;
import tw.com.selrimex.data.RankData;

/**
 * The rank screen: each answer refreshes the category list and carries one category's ranked items
 * as (cname, items).
 */
public class RankViewModel extends ViewModel {
    public ArrayList<RankCategoryData> categories = new ArrayList<>();

    private final ResultLiveData<Pair<String, ArrayList<RankData>>> rankResult = new ResultLiveData<>();

    /**
     * Loads the ranked items of cname (an empty cname: the first category). index is the
     * category's page in the screen. Returns the request's URL.
     */
    public String loadCategory(Context context, int index, String cname) {
        rankResult.setLoading();
        String url = Uri.parse("https://api.pricecompare.example/v3/rank_view").buildUpon()
                .appendQueryParameter("cname", cname).build().toString();
        ApiClient.getInstance().getWithPackage(AccountUtils.getAuthToken(context), url, new ApiCallback() {
            @Override
            public void onFailure(Exception e) {
                rankResult.setError(e);
            }

            @Override
            public void onSuccess(JsonObject body) {
                Gson gson = new Gson();
                JsonObject data = body.getAsJsonObject("data");
                categories = gson.fromJson(data.getAsJsonArray("categories"),
                        new TypeToken<ArrayList<RankCategoryData>>() {}.getType());
                ArrayList<RankData> items = gson.fromJson(data.getAsJsonArray("items"),
                        new TypeToken<ArrayList<RankData>>() {}.getType());
                rankResult.setSuccess(new Pair<>(data.get("cname").getAsString(), items));
            }
        });
        return url;
    }

    public ResultLiveData<Pair<String, ArrayList<RankData>>> getRankResult() {
        return rankResult;
    }
}
