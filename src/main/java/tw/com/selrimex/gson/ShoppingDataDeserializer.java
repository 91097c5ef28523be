/*
 * Converts a shopping JSON object into ShoppingData. It copies three top-level strings, then walks
 * the "items" array and picks a concrete item class for each entry from its "type" string. Each
 * entry is parsed by a fresh Gson instance that has no custom adapters, not by the supplied
 * context.
 */
package tw.com.selrimex.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tw.com.selrimex.data.shop.BaseShoppingData;
import tw.com.selrimex.data.shop.CarouselBannerData;
import tw.com.selrimex.data.shop.CarouselRankData;
import tw.com.selrimex.data.shop.GridItemData;
import tw.com.selrimex.data.shop.GridOutboundData;
import tw.com.selrimex.data.shop.PlusGroupPostData;
import tw.com.selrimex.data.shop.ShoppingData;
import tw.com.selrimex.data.shop.VideoData;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Meant to be registered with a Gson instance for ShoppingData, so that the mixed "items" list
 * becomes typed subclasses of BaseShoppingData.
 */
public class ShoppingDataDeserializer implements JsonDeserializer<ShoppingData> {
    @Override
    public ShoppingData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Gson gson = new Gson();
        ShoppingData shoppingData = new ShoppingData();
        JsonObject jsonObject = json.getAsJsonObject();
        // The keys "nickname", "reward_url" and "icon" must be present with non-null primitive
        // values; otherwise getAsString throws and deserialization fails.
        shoppingData.nickname = jsonObject.get("nickname").getAsString();
        shoppingData.rewardUrl = jsonObject.get("reward_url").getAsString();
        shoppingData.icon = jsonObject.get("icon").getAsString();

        JsonArray jsonArray = jsonObject.getAsJsonArray("items");
        int size = jsonArray.size();
        // The list is presized to the array length, but it can end up shorter, because entries
        // with an unrecognised type are skipped.
        shoppingData.items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // The root object is no longer needed, so the variable is reused for the current array
            // entry.
            jsonObject = jsonArray.get(i).getAsJsonObject();
            String type = jsonObject.get("type").getAsString();
            if ("carousel_banner".equals(type)) {
                shoppingData.items.add((BaseShoppingData) gson.fromJson(jsonObject, CarouselBannerData.class));
            } else if ("grid_item".equals(type)) {
                shoppingData.items.add((BaseShoppingData) gson.fromJson(jsonObject, GridItemData.class));
            } else if ("carousel_rank".equals(type)) {
                shoppingData.items.add((BaseShoppingData) gson.fromJson(jsonObject, CarouselRankData.class));
            } else if ("youtube".equals(type)) {
                shoppingData.items.add((BaseShoppingData) gson.fromJson(jsonObject, VideoData.class));
            } else if ("grid_outbound".equals(type)) {
                shoppingData.items.add((BaseShoppingData) gson.fromJson(jsonObject, GridOutboundData.class));
            } else if ("plusone_recommend".equals(type)) {
                // Only this branch writes the type string back onto the parsed item. An entry
                // typed "plusone_recommend" therefore always carries that value in item.type.
                BaseShoppingData item = gson.fromJson(jsonObject, PlusGroupPostData.class);
                item.type = type;
                shoppingData.items.add(item);
            }
        }
        return shoppingData;
    }
}
