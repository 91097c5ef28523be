package tw.com.selrimex.data.search;

import tw.com.selrimex.data.BaseItemData;

import unnamed.JsonName;

/**
 * Same fields and JSON keys as AFSData. Keep the two in step when either changes.
 */
public class KeywordAdData extends BaseItemData {

    @JsonName("query")
    public String query;

    @JsonName("ad_url")
    public String adUrl;

    @JsonName("style_id")
    public String styleId;

    @JsonName("ad_unit_id")
    public String adUnitId;

    @JsonName("number_ads")
    public int numberAds;

    public String channel;
}
