/*
 * Holds one coupon discount entry, with snake_case JSON keys mapped through Gson's SerializedName,
 * and exposes the price text as a styled span.
 */
package tw.com.selrimex.data;

import android.text.SpannableString;
import android.text.TextUtils;

import unnamed.SpannableStyler;
import com.google.gson.annotations.SerializedName;

public class CouponDiscountData {

    public String id;
    public String code;
    public String store;
    public String desc;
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
     * This field is not annotated; it stays 0 unless something assigns it.
     */
    public int colorResource = 0;

    public SpannableString getSpannableStringPriceInfo() {
        // TextUtils.isEmpty covers both null and "", so a missing price gives an empty span
        // instead of reaching the styler.
        if (TextUtils.isEmpty(priceInfo)) {
            return new SpannableString("");
        } else {
            return SpannableStyler.applyStyle(new SpannableString(priceInfo));
        }
    }
}
