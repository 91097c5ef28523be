/*
 * Maps the data.product object of a product response onto ProductItemData, tags it products-group,
 * and adds the ad flag and the items list from data. A product sent as an array yields null
 * instead.
 */
package tw.com.selrimex.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tw.com.selrimex.data.ProductData;
import tw.com.selrimex.data.ProductItemData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class ProductItemDataDeserializer implements JsonDeserializer<ProductItemData> {
    @Override
    public ProductItemData deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        JsonObject object = element.getAsJsonObject().getAsJsonObject("data");

        if (object.get("product").isJsonArray()) {
            return null;
        }

        final Gson gson = new Gson();

        ProductItemData productItemData = gson.fromJson(object.getAsJsonObject("product"), new TypeToken<ProductItemData>() {
        }.getType());
        // products-group is the same type text SearchResultDataDeserializer uses to pick
        // ProductGroupData for a search doc.
        productItemData.setType("products-group");
        productItemData.isAd = object.get("is_ad").getAsBoolean();
        productItemData.items = gson.fromJson(object.getAsJsonArray("items"), new TypeToken<ArrayList<ProductData>>() {
        }.getType());

        return productItemData;
    }
}
