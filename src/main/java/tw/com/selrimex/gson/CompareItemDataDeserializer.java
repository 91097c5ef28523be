/*
 * Gson deserializer that turns a compare response into CompareItemData, or null. It reads the data
 * object, maps its item_info object onto CompareItemData by reflection with a fresh Gson, then
 * fills the price range, comparison count and the compare, recommend and video lists from keys
 * beside item_info.
 */
package tw.com.selrimex.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tw.com.selrimex.data.CompareItemData;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.VideoData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class CompareItemDataDeserializer implements JsonDeserializer<CompareItemData> {
    @Override
    public CompareItemData deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        JsonObject dataObject = element.getAsJsonObject().getAsJsonObject("data");

        // An item_info sent as an array instead of an object yields null, so callers must handle a
        // null result.
        if (dataObject.get("item_info").isJsonArray()) {
            return null;
        }

        final Gson gson = new Gson();

        CompareItemData compareItemData = gson.fromJson(dataObject.getAsJsonObject("item_info"), new TypeToken<CompareItemData>(){}.getType());
        // getAsString accepts JSON numbers too, so a price_min of 120 becomes the text 120.
        compareItemData.priceMin = dataObject.get("price_min").getAsString();
        compareItemData.priceMax = dataObject.get("price_max").getAsString();
        compareItemData.compareCount = dataObject.get("number").getAsInt();
        // A new Gson rather than the context is used, so adapters registered on the caller's Gson
        // do not apply to these nested lists; an absent key yields a null list.
        compareItemData.compare = gson.fromJson(dataObject.getAsJsonArray("compare"), new TypeToken<ArrayList<ItemData>>(){}.getType());
        compareItemData.recommend = gson.fromJson(dataObject.getAsJsonArray("recommend"), new TypeToken<ArrayList<ItemData>>(){}.getType());
        compareItemData.recommendVideo = gson.fromJson(dataObject.getAsJsonArray("video"), new TypeToken<ArrayList<VideoData>>(){}.getType());

        return compareItemData;
    }
}
