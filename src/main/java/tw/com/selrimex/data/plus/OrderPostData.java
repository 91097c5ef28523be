/*
 * Gson model of an orderable post: its SKUs with price, orderable flag and tag, plus a title, a
 * version and a discount description.
 */
package tw.com.selrimex.data.plus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class OrderPostData {
    public ArrayList<SkuData> skus;
    public String title;
    public int version;

    public DiscountData discount;

    public static class SkuData {
        public String id;

        public String name;

        public int price;

        @SerializedName("is_orderable")
        public boolean isOrderable;

        public String tag;

        /**
         * Grouped with the default locale's symbol: 1500 gives "$1,500".
         */
        public String getPrice() {
            DecimalFormat df = new DecimalFormat("#,###");
            return "$" + df.format(price);
        }
    }

    public static class DiscountData {
        public String description;
    }
}
