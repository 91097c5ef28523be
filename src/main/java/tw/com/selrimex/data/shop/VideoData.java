/*
 * Video section: title, query, image URL from image_url, video id from video_id, and analytics
 * data.
 */
package tw.com.selrimex.data.shop;

import tw.com.selrimex.data.AnalyticsData;

import com.google.gson.annotations.SerializedName;

public class VideoData extends BaseShoppingData {

    public String title;

    public String query;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("video_id")
    public String videoId;

    public AnalyticsData analytics;
}
