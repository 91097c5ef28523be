/*
 * Models one line of an order with its product SKUs, and builds the display strings for quantity
 * and prices.
 */
package tw.com.selrimex.data.plusone;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.ClientOnly;
import unnamed.m63;

public class OrderItemData {

    @ClientOnly
    public boolean isSelect = false;

    @m63("order_id")
    public String orderId;
    @m63("cover_image")
    public String coverImage;
    @m63("product_title")
    public String productTitle;
    @m63("total_qty")
    public String totalQty;
    @m63("product_sku")
    public ArrayList<ProductSku> productSku;

    public String getTotalQty() {
        // totalQty is a string, so it is joined as is with a fixed unit suffix; null gives "null"
        // followed by the suffix.
        return totalQty + "件";
    }

    public static class ProductSku {

        public String name;
        public int qty;
        public int price;
        @m63("sku_price")
        public int skuPrice;

        public String getPrice() {
            // Thousands are grouped: a price of 12345 gives "$12,345". getSkuPrice formats
            // skuPrice the same way.
            return "$" + new DecimalFormat("#,###").format(price);
        }

        public String getQty() {
            // A qty of 3 gives "x3".
            return "x" + qty;
        }

        public String getSkuPrice() {
            return "$" + new DecimalFormat("#,###").format(skuPrice);
        }
    }
}
