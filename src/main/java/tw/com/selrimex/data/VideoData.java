package tw.com.selrimex.data;

import unnamed.JsonKey;

public class VideoData {
    public String type;
    public String title;

    @JsonKey("video_id")
    public String videoId;

    @JsonKey("image_url")
    public String imageUrl;

    public AnalyticsData analytics;

    /**
     * True only for the exact, case-sensitive "youtube". A null value gives false.
     */
    public boolean isYoutube() {
        return "youtube".equals(title);
    }
}
