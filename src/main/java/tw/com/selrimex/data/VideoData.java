/*
 * Gson model of a video entry; isYoutube is true only when type is exactly the lowercase
 * "youtube", and false for null.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class VideoData {
    public String type;
    public String title;

    @SerializedName("video_id")
    public String videoId;

    @SerializedName("image_url")
    public String imageUrl;

    public AnalyticsData analytics;

    public boolean isYoutube() {
        return "youtube".equals(type);
    }
}
