package tw.com.selrimex.data;

import unnamed.JsonKey;

/**
 * Adds promo and store fields on top of the shared base item fields.
 */
public class ProductData extends BaseItemData {
    @JsonKey("promo_title")
    public String promoTitle;
    @JsonKey("promo_link")
    public String promoLink;

    @JsonKey("store_shop")
    public String storeShop;

    @JsonKey("store_logo")
    public String storeLogo;
}
