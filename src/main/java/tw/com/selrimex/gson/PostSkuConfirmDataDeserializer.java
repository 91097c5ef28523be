/*
 * Reads data.order_preview as the OrderPostConfirmData itself and attaches data.post as its nested
 * PostConfirmData, both mapped by a fresh Gson without the caller's registered adapters.
 */
package tw.com.selrimex.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import tw.com.selrimex.data.plus.OrderPostConfirmData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PostSkuConfirmDataDeserializer implements JsonDeserializer<OrderPostConfirmData> {
    @Override
    public OrderPostConfirmData deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        final Gson gson = new Gson();
        final JsonObject jsonObject = element.getAsJsonObject().getAsJsonObject("data");
        final OrderPostConfirmData data = gson.fromJson(jsonObject.getAsJsonObject("order_preview"), OrderPostConfirmData.class);
        // post sits beside order_preview, so it is mapped separately and assigned after the
        // preview object exists.
        data.post = gson.fromJson(jsonObject.getAsJsonObject("post"), OrderPostConfirmData.PostConfirmData.class);
        return data;
    }
}
