package tw.com.selrimex.data;

import java.util.ArrayList;

import unnamed.JsonKey;

public class ProductArticlesData {
    /**
     * Rating max and article count arrive as strings, so parse them before doing any arithmetic.
     */
    public String star;
    @JsonKey("rating_max")
    public String ratingMax;
    @JsonKey("rating_large_image_url")
    public String ratingLargeImageUrl;
    @JsonKey("radar_url")
    public String radarUrl;
    @JsonKey("article_list")
    public ArrayList<ArticleData> articleList;
    @JsonKey("article_count")
    public String articleCount;
    @JsonKey("is_ad")
    public boolean isAd;
}
