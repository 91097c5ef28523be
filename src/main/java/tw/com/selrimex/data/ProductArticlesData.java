/*
 * Gson model holding rating fields, a rating image URL, a radar URL, an article list and an ad
 * flag. The snake_case JSON keys map onto camelCase fields, and the rating and article counts
 * arrive as strings rather than numbers.
 */
package tw.com.selrimex.data;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ProductArticlesData {
    public String star;
    @SerializedName("rating_max")
    public String ratingMax;
    @SerializedName("rating_large_image_url")
    public String ratingLargeImageUrl;
    @SerializedName("radar_url")
    public String radarUrl;
    @SerializedName("article_list")
    public ArrayList<ArticleData> articleList;
    @SerializedName("article_count")
    public String articleCount;
    @SerializedName("is_ad")
    public boolean isAd;
}
