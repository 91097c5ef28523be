/*
 * Builds ItemPageData from a response object that is itself the payload, not wrapped in a data
 * key. When item_info is an object it becomes the base object tagged items-nonvip; otherwise an
 * empty ItemPageData is used. In both cases the price range, comparison count and the compare,
 * recommend and video lists come from top-level keys, mapped by a fresh Gson.
 */
package tw.com.selrimex.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.VideoData;
import tw.com.selrimex.data.shop.ItemPageData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class ItemPageDataDeserializer implements JsonDeserializer<ItemPageData> {
    @Override
    public ItemPageData deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        final Gson gson = new Gson();

        JsonObject dataObject = element.getAsJsonObject();

        ItemPageData itemPageData;

        if (dataObject.has("item_info") && dataObject.get("item_info").isJsonObject()) {
            itemPageData = gson.fromJson(dataObject.getAsJsonObject("item_info"), ItemPageData.class);
            itemPageData.setType("items-nonvip");
            // Copies source_image by hand only when Gson mapping left sourceImage null, so a value
            // already mapped from item_info is kept.
            if (itemPageData.sourceImage == null && dataObject.getAsJsonObject("item_info").has("source_image")) {
                itemPageData.sourceImage = dataObject.getAsJsonObject("item_info").get("source_image").getAsString();
            }
        } else {
            itemPageData = new ItemPageData();
        }
        // These keys are read in both branches, so a response without item_info still yields
        // prices and lists.
        itemPageData.priceMin = dataObject.get("price_min").getAsString();
        itemPageData.priceMax = dataObject.get("price_max").getAsString();
        itemPageData.compareCount = dataObject.get("number").getAsInt();
        itemPageData.compare = gson.fromJson(dataObject.getAsJsonArray("compare"), new TypeToken<ArrayList<ItemData>>() {
        }.getType());
        itemPageData.recommend = gson.fromJson(dataObject.getAsJsonArray("recommend"), new TypeToken<ArrayList<ItemData>>() {
        }.getType());
        itemPageData.recommendVideo = new ArrayList<>();
        // An absent video key makes recommendVideo null, replacing the empty list assigned just
        // before.
        itemPageData.recommendVideo = gson.fromJson(dataObject.getAsJsonArray("video"), new TypeToken<ArrayList<VideoData>>() {
        }.getType());

        return itemPageData;
    }
}
