/*
 * Chooses the concrete search-home section class from the JSON "type" field and parses the whole
 * element into it: "hot-keyword" gives HotKeywordData, "items-campaign" gives InterestData and
 * "history-list" gives HistoryListData. Any other type value returns null.
 */
package tw.com.selrimex.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tw.com.selrimex.data.home.BaseSearchHomeData;
import tw.com.selrimex.data.home.HistoryListData;
import tw.com.selrimex.data.home.HotKeywordData;
import tw.com.selrimex.data.home.InterestData;

public class SearchHomeDataDeserializer implements JsonDeserializer<BaseSearchHomeData> {

    @Override
    public BaseSearchHomeData deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        BaseSearchHomeData result = null;
        // A fresh Gson has none of the adapters this deserializer is registered with, so parsing
        // into the subclasses does not call back into deserialize.
        Gson gson = new Gson();

        String mode = element.getAsJsonObject().get("type").getAsString();
        if ("hot-keyword".equals(mode)) {
            result = gson.fromJson(element, new TypeToken<HotKeywordData>(){}.getType());
        } else if ("items-campaign".equals(mode)) {
            result = gson.fromJson(element, new TypeToken<InterestData>(){}.getType());
        } else if ("history-list".equals(mode)) {
            result = gson.fromJson(element, new TypeToken<HistoryListData>(){}.getType());
        }

        return result;
    }
}
