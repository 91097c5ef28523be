/*
 * Holds one coupon entry with a link and a price, with snake_case JSON keys mapped through Gson's
 * SerializedName, and exposes the price text as a styled span.
 */
package tw.com.selrimex.data;

import android.text.SpannableString;
import android.text.TextUtils;

import unnamed.SpannableStyler;
import com.google.gson.annotations.SerializedName;

public class CouponInfoData {
    public String id;
    public String url;
    public String store;
    public String desc;
    @SerializedName("title")
    public String title;
    @SerializedName("large_store_icon")
    public String largeStoreIcon;
    @SerializedName("small_store_icon")
    public String smallStoreIcon;
    @SerializedName("date_time_info")
    public String dateTimeInfo;
    @SerializedName("price_info")
    public String priceInfo;
    public int type;
    /**
     * This plain string is kept apart from priceInfo; only priceInfo feeds the styled getter
     * below.
     */
    public String price;

    public SpannableString getSpannableStringPriceInfo() {
        // Null or empty priceInfo returns an empty span; any other text is wrapped and passed to
        // SpannableStyler.applyStyle.
        if (TextUtils.isEmpty(priceInfo)) {
            return new SpannableString("");
        } else {
            return SpannableStyler.applyStyle(new SpannableString(priceInfo));
        }
    }
}
