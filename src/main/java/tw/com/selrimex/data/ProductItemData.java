package tw.com.selrimex.data;

import java.util.ArrayList;

import unnamed.JsonKey;

public class ProductItemData extends BaseItemData {

    @JsonKey("is_ad")
    public boolean isAd;

    /**
     * storeCount and count are strings, so parse them before comparing them as numbers.
     */
    @JsonKey("store_count")
    public String storeCount;

    public ArrayList<ProductData> items;

    public String share;

    public String count;
}
