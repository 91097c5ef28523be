/*
 * Shared base for item records that Gson fills from JSON, used by the collect, history and plain
 * item subclasses. Many facts are kept as raw strings. Accessors turn them into booleans, for
 * example type or ct_type matched against fixed tags, and collection or enable matched against "y"
 * or "true". Accessors also pick fallbacks, such as ql before price, url before link, provider
 * before store_provide and type before ct_type. Display helpers build localized strings from these
 * values, and price text also passes through the price formatter and span styler.
 */
package tw.com.selrimex.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import tw.com.selrimex.R;

import unnamed.SpannableStyler;
import com.google.gson.annotations.SerializedName;
import unnamed.UrlEncoder;

public abstract class BaseItemData {
    /**
     * Allowed values for compareStatus. They are negative so they stay apart from non-negative
     * counts, and the compare fetch starts at TYPE_NOT_FETCH.
     */
    @IntDef({TYPE_NOT_FETCH,TYPE_FETCHING,TYPE_FETCHED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FetchStatus{}
    public static final int TYPE_NOT_FETCH = -1;
    public static final int TYPE_FETCHING = -2;
    public static final int TYPE_FETCHED = -3;

    public String id;

    @SerializedName("pg_id")
    public String pgId;

    public CompareStatusData compareStatusData;
    public int inventory = 1;

    @SerializedName("item_attribute")
    public ArrayList<ItemsAttributeData> itemAttribute;

    /**
     * Fallback price, used by getPrice only when the low price from JSON key ql is null.
     */
    protected String price;

    @SerializedName("qh")
    private String priceHigh;

    @SerializedName("ql")
    private String priceLow;

    public String title;

    @SerializedName("cat1_display_name")
    public String category1DisplayName;

    @SerializedName("cat2_display_name")
    public String category2DisplayName;

    /**
     * Value of JSON key ct_type, checked beside type by several isX tests and returned by getType
     * when type is empty.
     */
    @SerializedName("ct_type")
    private String oldType;

    private String link;

    private String provider;

    @SerializedName("store_provide")
    private String storeProvide;

    /**
     * Kept as a string because the JSON may carry "y" or "true"; setCollection always writes back
     * "true" or "false".
     */
    private String collection = "false";

    public String image;

    @SerializedName("source_url")
    public String sourceUrl;

    public String store;

    @SerializedName("track_price_diff")
    public String trackPriceDiff;

    @SerializedName("is_track")
    public boolean isTrack = false;

    @SerializedName("track_start_price")
    public String trackStartPrice;

    @SerializedName("app_rebate_point")
    public int rebatePoint;

    @SerializedName("tracking_type")
    public String trackingType;

    public String unit;

    @SerializedName("image_source")
    public String sourceImage;

    @SerializedName("activity_text")
    public String activityText;

    @SerializedName("activity_text_color")
    public String activityTextColor;

    private String type;
    private String url;

    /**
     * Defaults to "y", so an item whose JSON has no enable key counts as enabled.
     */
    private String enable = "y";

    public @BaseItemData.FetchStatus int compareStatus = TYPE_NOT_FETCH;

    public AnalyticsData analytics;

    /**
     * Safe downcast: returns this as T when it is an instance of clazz, otherwise null. For
     * example, getData(ItemData.class) on a CollectData gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseItemData> T getData(Class<T> clazz) {
        if (clazz.isInstance(this)){
            return clazz.cast(this);
        }
        else{
            return null;
        }
    }

    public String getDiffPrice(Context context){
        return context.getString(R.string.price_alert_diff_price, UrlEncoder.formatPriceLabel(trackPriceDiff, true));
    }

    public SpannableString getSpannableStringPriceAlert(Context context, String price){
        String aString = context.getString(R.string.price_alert_price, UrlEncoder.formatPriceLabel(price, true));
        SpannableString spannableString = new SpannableString(aString);
        return SpannableStyler.applyStyle(spannableString);
    }

    public String getStartPrice(Context context){
        // A start price of "0" is treated as not set and replaced by the low price. For example,
        // trackStartPrice "0" with priceLow "1200" formats "1200", while trackStartPrice "900"
        // formats "900".
        String first_price = "0".equals(trackStartPrice) ? priceLow : trackStartPrice;
        return context.getString(R.string.price_alert_start_price, UrlEncoder.formatPriceLabel(first_price, true));
    }

    public boolean isCollection() {
        // Both "y" and "true" count as collected, so "yes" or null reads as false.
        return "y".equals(collection) || "true".equals(collection);
    }

    public void setCollection(boolean collection) {
        this.collection = collection ? "true" : "false";
    }

    public boolean isProduct() {
        // Product and group items are recognized through either field, so records that only set
        // ct_type still classify. isCompare, isItem and isBid follow the same rule, while the
        // other type tests read only type.
        return "products-group".equals(type) || "pd".equals(type) ||
                "products-group".equals(oldType) || "pd".equals(oldType);
    }

    public boolean isCompare() {
        return "compare".equals(type) || "compare".equals(oldType);
    }

    public boolean isCampaign() {
        return "items-campaign".equals(type);
    }

    public boolean isCampaignG(){
        return "items-campaign-g".equals(type);
    }

    public boolean isItemVip() {
        return "items-vip".equals(type);
    }

    public boolean isItem() {
        return "items-nonvip".equals(type) || "item".equals(type) ||
                "items-nonvip".equals(oldType) || "item".equals(oldType);
    }

    public boolean isRecommend() {
        return "recommend".equals(type);
    }

    public boolean isAFS() {
        return "afs".equals(type);
    }

    public boolean isEnable() {
        return "y".equals(enable);
    }

    public boolean isBid(){
        return  "items-bid".equals(type) ||
                "bid".equals(type) ||
                "items-bid".equals(oldType) ||
                "bid".equals(oldType);
    }

    public boolean isSuggestionInfo(){
        return "suggestion_info".equals(type);
    }

    public boolean isRebatePoint(){
        return rebatePoint != 0;
    }

    /**
     * Chooses the price text in order. A disabled item gets the not-found string. Product or
     * compare items get a low-to-high range from getPrice and priceHigh. Anything else gets the
     * single formatted price.
     */
    private String getFormatPrice(Context context){
        Resources resources = context.getResources();
        String format_string;
        if (!isEnable()){
            format_string = resources.getString(R.string.collection_not_found);
        }
        else if (isProduct() || isCompare()){
            format_string = resources.getString(R.string.search_result_price_range, UrlEncoder.formatPrice(getPrice()), UrlEncoder.formatPrice(priceHigh));
        }
        else {
            format_string = UrlEncoder.formatPrice(getPrice());
        }
        return format_string;
    }

    public SpannableString getSpannableStringPrice(Context context) {
        SpannableString priceString = new SpannableString(getFormatPrice(context));
        return SpannableStyler.applyStyle(priceString);
    }

    public String getPrice() {
        // The low price wins whenever it is non-null, even if empty. price is used only when ql
        // was absent.
        return priceLow != null ? priceLow : price;
    }

    public String getUrl() {
        // Empty or null url falls back to link, so the result may still be null when both are
        // missing.
        return TextUtils.isEmpty(url) ? link : url;
    }

    public String getUrlTitle() {
        // Products show their title in place of a URL; every other type shows the URL from getUrl.
        return isProduct() ? title : getUrl();
    }

    public String getProvider() {
        // Same fallback pattern as getUrl: an empty provider uses store_provide.
        return TextUtils.isEmpty(provider) ? storeProvide : provider;
    }

    public String getType() {
        return TextUtils.isEmpty(type) ? oldType : type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public boolean isAnalytics(){
        return analytics != null;
    }

    /**
     * True once a compare fetch has started or finished, which lets callers avoid fetching the
     * same compare status twice.
     */
    public boolean isFetchCompare(){
        return compareStatus == TYPE_FETCHING || compareStatus == TYPE_FETCHED;
    }

    public boolean isKeywordAd(){
        return "keywords_ad".equals(type);
    }
}
