/*
 * Gson model that extends BaseItemData with a promotion title and link, plus store shop and store
 * logo fields read from snake_case keys.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class ProductData extends BaseItemData {
    @SerializedName("promo_title")
    public String promoTitle;
    @SerializedName("promo_link")
    public String promoLink;

    @SerializedName("store_shop")
    public String storeShop;

    @SerializedName("store_logo")
    public String storeLogo;
}
