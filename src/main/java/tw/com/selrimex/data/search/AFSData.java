package tw.com.selrimex.data.search;

import tw.com.selrimex.data.BaseItemData;

import unnamed.JsonName;

/**
 * Ad block parameters read from the search response. The fields and JSON keys match KeywordAdData
 * one for one. numberAds stays 0 when the key is absent.
 */
public class AFSData extends BaseItemData {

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
