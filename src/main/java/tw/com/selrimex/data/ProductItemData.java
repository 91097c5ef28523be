/*
 * Extends BaseItemData with an ad flag, a store count and a nested list of ProductData items; the
 * counts arrive as strings.
 */
package tw.com.selrimex.data;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ProductItemData extends BaseItemData {

    @SerializedName("is_ad")
    public boolean isAd;

    @SerializedName("store_count")
    public String storeCount;

    public ArrayList<ProductData> items;

    public String share;

    public String count;
}
