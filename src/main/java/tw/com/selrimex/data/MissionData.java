/*
 * Mission result that Gson fills from JSON. It holds an error number and message text, display
 * fields, analytics and a visibility flag.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class MissionData {
    /**
     * Defaults to -1, which isError reads as no error; any other value, including 0, counts as an
     * error.
     */
    public int errno = -1;

    public String message;
    public String icon;
    public String url;
    public String title;

    @SerializedName("is_show")
    public String isShow;

    public AnalyticsData analytics;

    public long timestamp;

    public String errmsg;

    public boolean isError(){
        return errno != -1;
    }

    public boolean isShow(){
        // Only "y" shows the mission; null or any other text hides it.
        return "y".equals(isShow);
    }
}
