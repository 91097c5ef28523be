/*
 * Gson model of an order confirmation with the final amount, total quantity, the post, the chosen
 * SKUs and an applied discount; its getters format the numbers for display. getTotalQty needs a
 * Context because it fills a string resource.
 */
package tw.com.selrimex.data.plus;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tw.com.selrimex.R;

import com.google.gson.annotations.SerializedName;

public class OrderPostConfirmData {
    @SerializedName("final_amount")
    public int finalAmount;

    @SerializedName("total_qty")
    public int totalQty;

    public int amount;

    public PostConfirmData post;

    public ArrayList<SkuConfirmData> skus;

    public DiscountConfirmData discount;

    /**
     * Grouped with the default locale's symbol: 25000 gives "$25,000".
     */
    public String getFinalAmount() {
        DecimalFormat df = new DecimalFormat("#,###");
        return "$" + df.format(finalAmount);
    }

    public String getTotalQty(Context context) {
        // totalQty is passed as the format argument of plus_order_cart_confirm_total.
        return context.getString(R.string.plus_order_cart_confirm_total, totalQty);
    }

    public static class DiscountConfirmData {
        @SerializedName("after_discount_amount")
        public int afterDiscountAmount;

        public String description;

        @SerializedName("discount_amount")
        public int discountAmount;

        /**
         * Not grouped, unlike getFinalAmount: 25000 gives "$25000". getDiscountAmount adds a fixed
         * minus sign, so 300 gives "-$300".
         */
        public String getAfterDiscountAmount() {
            return "$" + afterDiscountAmount;
        }

        public String getDiscountAmount() {
            return "-$" + discountAmount;
        }
    }

    public static class SkuConfirmData {
        public String id;

        public String name;

        public int price;

        public int qty;

        /**
         * For example, 2 gives "x2"; getPrice below groups digits, so 1500 gives "$1,500".
         */
        public String getQty() {
            return "x" + qty;
        }

        public String getPrice() {
            DecimalFormat df = new DecimalFormat("#,###");
            return "$" + df.format(price);
        }
    }

    public static class PostConfirmData {
        public String title;
        public int version;
    }
}
