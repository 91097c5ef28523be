package tw.com.selrimex.data.shop;

import tw.com.selrimex.data.AnalyticsData;

import unnamed.JsonName;

/**
 * Single video entry in the shopping sections, keyed by video_id.
 */
public class VideoData extends BaseShoppingData {

    public String title;

    public String query;

    @JsonName("image_url")
    public String imageUrl;

    @JsonName("video_id")
    public String videoId;

    public AnalyticsData analytics;
}
