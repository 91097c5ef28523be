/*
 * Gson-mapped search ad settings read from snake_case JSON keys; channel has no annotation, so
 * Gson matches it by its field name.
 */
package tw.com.selrimex.data.search;

import tw.com.selrimex.data.BaseItemData;

import com.google.gson.annotations.SerializedName;

public class AFSData extends BaseItemData {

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
