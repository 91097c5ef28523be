/*
 * Mirrors AFSData field for field: Gson fills query, ad URL, style and ad unit ids and ad count
 * from snake_case keys, and channel by its field name.
 */
package tw.com.selrimex.data.search;

import tw.com.selrimex.data.BaseItemData;

import com.google.gson.annotations.SerializedName;

public class KeywordAdData extends BaseItemData {

    @SerializedName("query")
    public String query;

    @SerializedName("ad_url")
    public String adUrl;

    @SerializedName("style_id")
    public String styleId;

    @SerializedName("ad_unit_id")
    public String adUnitId;

    @SerializedName("number_ads")
    public int numberAds;

    public String channel;
}
