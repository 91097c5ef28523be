/*
 * Item page payload: icon, price bounds, images, recommended and compared items with a compare
 * count, and recommended videos, plus an emptiness test and a styled price range string.
 */
package tw.com.selrimex.data.shop;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.ItemData;

import unnamed.SpannableStyler;
import unnamed.UrlEncoder;

public class ItemPageData extends BaseItemData {

    public String icon;

    public String priceMin;

    public String priceMax;

    public ArrayList<String> images;

    public ArrayList<ItemData> recommend;

    public ArrayList<ItemData> compare;

    public int compareCount;

    public ArrayList<tw.com.selrimex.data.VideoData> recommendVideo;

    /**
     * Counts the page as empty when the inherited title is null or zero-length.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(title);
    }

    /**
     * Both bounds pass through UrlEncoder.formatPrice before filling the range resource, minimum
     * first.
     */
    public SpannableString getSpannableStringPriceRange(Context context) {
        Resources resources = context.getResources();
        String price = resources.getString((R.string.search_result_price_range), UrlEncoder.formatPrice(priceMin), UrlEncoder.formatPrice(priceMax));

        // Format both prices into the range text, then style it
        SpannableString ss = new SpannableString(price);

        return SpannableStyler.applyStyle(ss);
    }
}
