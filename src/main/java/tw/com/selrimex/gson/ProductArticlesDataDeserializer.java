/*
 * Assembles ProductArticlesData from the data object of an articles response. Rating and summary
 * fields come from data.product, while the ad flag and article list come from data itself; the
 * list is mapped by a fresh Gson into ArticleData entries.
 */
package tw.com.selrimex.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tw.com.selrimex.data.ArticleData;
import tw.com.selrimex.data.ProductArticlesData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class ProductArticlesDataDeserializer implements JsonDeserializer<ProductArticlesData> {
    @Override
    public ProductArticlesData deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        final Gson gson = new Gson();

        JsonObject object = element.getAsJsonObject().getAsJsonObject("data");

        JsonObject productObject = object.getAsJsonObject("product");

        ProductArticlesData data = new ProductArticlesData();
        data.radarUrl = productObject.get("radar_url").getAsString();
        data.ratingLargeImageUrl = productObject.get("rating_large_image_url").getAsString();
        // Numeric JSON values are kept as text, so an article_count of 12 becomes the string 12
        // and a star of 4.5 becomes 4.5.
        data.articleCount = productObject.get("article_count").getAsString();
        data.star = productObject.get("star").getAsString();
        data.ratingMax = productObject.get("rating_max").getAsString();

        // is_ad sits beside product, not inside it.
        data.isAd = object.get("is_ad").getAsBoolean();
        data.articleList = gson.fromJson(object.getAsJsonArray("article_list"), new TypeToken<ArrayList<ArticleData>>() {
        }.getType());

        return data;
    }
}
