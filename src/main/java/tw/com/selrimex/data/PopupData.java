package tw.com.selrimex.data;

import unnamed.JsonName;

public class PopupData {
    public String type;
    public String url;

    @JsonName("image_url")
    public String imageUrl;

    @JsonName("analytics")
    public PopupAnalyticsData analyticsData;

    @JsonName("version_code")
    public long versionCode;

    @JsonName("time_interval")
    public int timeInterval;

    @JsonName("project_id")
    public String projectId;

    /**
     * 0 unless the JSON sets a close time.
     */
    @JsonName("close_time")
    public int closeTime = 0;

    /**
     * Sets the label on the impression, click, dismiss and request entries that exist; inventory
     * is left alone. popupData.analyticsData must not be null.
     */
    public static void initGoogleAnalytics(PopupData popupData, String label){
        PopupAnalyticsData popupAnalyticsData = popupData.analyticsData;
        AnalyticsData analyticsData;
        if ((analyticsData = popupAnalyticsData.impressionAnalyticsData) != null){
            analyticsData.label = label;
        }
        if ((analyticsData = popupAnalyticsData.clickAnalyticsData) != null){
            analyticsData.label = label;
        }
        if ((analyticsData = popupAnalyticsData.dismissAnalyticsData) != null){
            analyticsData.label = label;
        }
        if ((analyticsData = popupAnalyticsData.requestAnalyticsData) != null){
            analyticsData.label = label;
        }
    }

    public boolean isForceAppUpgrade(){
        // True only when versionCode is strictly greater than this bound; equal is false.
        return 2017071366L < versionCode;
    }

    public static class PopupAnalyticsData{
        @JsonName("inventory")
        public AnalyticsData inventoryAnalyticsData;

        @JsonName("request")
        public AnalyticsData requestAnalyticsData;

        @JsonName("impression")
        public AnalyticsData impressionAnalyticsData;

        @JsonName("click")
        public AnalyticsData clickAnalyticsData;

        @JsonName("dismiss")
        public AnalyticsData dismissAnalyticsData;
    }
}
