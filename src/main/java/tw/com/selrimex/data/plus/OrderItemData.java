/*
 * Gson model of one ordered product line with its SKU list; its getters turn quantities and prices
 * into display strings.
 */
package tw.com.selrimex.data.plus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class OrderItemData {
    @SerializedName("cover_image")
    public String coverImage;

    @SerializedName("order_id")
    public String orderId;

    /**
     * Gson neither reads nor writes transient fields, so this selection flag starts false after
     * parsing and only app code changes it.
     */
    public transient boolean isSelect = false;

    @SerializedName("product_title")
    public String productTitle;

    @SerializedName("product_sku")
    public ArrayList<ProductSku> productSku;

    @SerializedName("total_qty")
    public String totalQty;

    /**
     * Appends the unit character to the raw string: "3" gives "3件", and null gives "null件".
     */
    public String getTotalQty() {
        return totalQty + "件";
    }

    public static class ProductSku {
        public String name;

        public int qty;

        public int price;

        @SerializedName("sku_price")
        public int skuPrice;

        /**
         * For example, 3 gives "x3". getPrice and getSkuPrice group digits, so 1200 gives
         * "$1,200".
         */
        public String getQty() {
            return "x" + qty;
        }

        public String getPrice() {
            DecimalFormat df = new DecimalFormat("#,###");
            return "$" + df.format(price);
        }

        public String getSkuPrice() {
            DecimalFormat df = new DecimalFormat("#,###");
            return "$" + df.format(skuPrice);
        }
    }
}
