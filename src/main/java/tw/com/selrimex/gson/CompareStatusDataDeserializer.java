/*
 * Parses a price-status response into CompareStatusData, returning null unless status is 1 and
 * data is an object. is_found and number are read directly; the history URL, last price history,
 * model attributes and image list are each filled only when their keys are present, and otherwise
 * stay at the object's defaults.
 */
package tw.com.selrimex.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.data.ItemsAttributeData;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class CompareStatusDataDeserializer implements JsonDeserializer<CompareStatusData> {
    @Override
    public CompareStatusData deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        JsonObject jsonObject = element.getAsJsonObject();

        // For example {"status":0} and {"status":1,"data":[]} both return null before any field is
        // read.
        if (jsonObject.get("status").getAsInt() != 1) {
            return null;
        }

        if (!jsonObject.get("data").isJsonObject()) {
            return null;
        }

        final Gson gson = new Gson();

        JsonObject dataObject = jsonObject.getAsJsonObject("data");

        final CompareStatusData statusData = new CompareStatusData();
        statusData.isFound = dataObject.get("is_found").getAsBoolean();
        statusData.number = dataObject.get("number").getAsInt();

        if (dataObject.has("app_history_price_url")) {
            statusData.url = dataObject.get("app_history_price_url").getAsString();
        }

        // The outer test already requires history.last, so a history object without last skips
        // models_spec as well.
        if (dataObject.has("history") && dataObject.get("history").isJsonObject() && dataObject.getAsJsonObject("history").has("last")) {
            JsonObject historyJsonObject = dataObject.getAsJsonObject("history");
            if (historyJsonObject.has("last")) {
                statusData.priceHistory = gson.fromJson(dataObject.getAsJsonObject("history").getAsJsonObject("last"), CompareStatusData.PriceHistory.class);
            }
            if (historyJsonObject.has("models_spec")) {
                // The attribute object is parsed only when is_models is true; a false value leaves
                // modelsSpecAttribute unset.
                if (historyJsonObject.getAsJsonObject("models_spec").get("is_models").getAsBoolean()) {
                    statusData.modelsSpecAttribute = gson.fromJson(historyJsonObject.getAsJsonObject("models_spec").getAsJsonObject("attribute"), ItemsAttributeData.class);
                }
            }
        }

        // images must be an array of strings; any other JSON type is skipped rather than parsed.
        if (dataObject.has("images") && dataObject.get("images").isJsonArray()) {
            JsonArray imageArray = dataObject.get("images").getAsJsonArray();
            statusData.images = gson.fromJson(imageArray, new TypeToken<ArrayList<String>>(){}.getType());
        }

        return statusData;
    }
}
