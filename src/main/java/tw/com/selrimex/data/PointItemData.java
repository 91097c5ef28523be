/*
 * Points entry filled by Gson from JSON, holding title text, a highlighted subtitle, a rebate link
 * and type, a timestamp and a point amount.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class PointItemData {
    public int id;

    public String title;
    public String subtitle;

    @SerializedName("subtitle_highlight")
    public String subtitleHighlight;

    public String symbol;

    @SerializedName("rebate_link")
    public String rebateLink;

    @SerializedName("rebate_type")
    public int rebateType;

    public long timestamp;

    public int point;
}
