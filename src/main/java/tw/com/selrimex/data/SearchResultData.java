/*
 * Top-level search response that bundles the sort, category display names, filter lists,
 * spelling-correction fields, a share URL and the result docs.
 */
package tw.com.selrimex.data;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SearchResultData {
    public String sort;

    @SerializedName("cat1_display_name")
    public String category1DisplayName;

    @SerializedName("cat2_display_name")
    public String category2DisplayName;

    public ArrayList<PayTypeInfo> payTypeInfo;

    public ArrayList<PriceRangeData> priceClusterRange;

    public ArrayList<MissionData> missionData;

    public ArrayList<ProviderData> providerData;

    public String shareUrl;

    public ArrayList<SearchCategoryData> categoryData;

    public String originalQuery;
    public String finalQuery;
    public boolean spellCorrected;
    public int number;
    /**
     * Elements are declared as BaseItemData, so Gson drops any subclass-only JSON fields unless a
     * custom adapter picks the subclass.
     */
    public ArrayList<BaseItemData> docs;
}
