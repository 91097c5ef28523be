/*
 * Popup configuration filled by Gson from JSON, with type, target and image URLs, timing values,
 * project id and analytics. It also sets one label on several analytics events and checks a
 * version code against a fixed threshold.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class PopupData {
    public String type;
    public String url;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("analytics")
    public PopupAnalyticsData analyticsData;

    @SerializedName("version_code")
    public long versionCode;

    @SerializedName("time_interval")
    public int timeInterval;

    @SerializedName("project_id")
    public String projectId;

    @SerializedName("close_time")
    public int closeTime = 0;

    /**
     * popupData.analyticsData must not be null, because it is read without a check. The request,
     * impression, click and dismiss events get the label. The inventory event is left unchanged,
     * and null events are skipped.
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
        // True only when the popup's version code is greater than this fixed value.
        return 2017071366L < versionCode;
    }

    /**
     * Analytics events for each popup stage, each under its own JSON key.
     */
    public static class PopupAnalyticsData{
        @SerializedName("inventory")
        public AnalyticsData inventoryAnalyticsData;

        @SerializedName("request")
        public AnalyticsData requestAnalyticsData;

        @SerializedName("impression")
        public AnalyticsData impressionAnalyticsData;

        @SerializedName("click")
        public AnalyticsData clickAnalyticsData;

        @SerializedName("dismiss")
        public AnalyticsData dismissAnalyticsData;
    }
}
