/*
 * Compare result that Gson fills from JSON. It holds a count, a spec attribute, a price history
 * URL and summary, image URLs, a found flag and a promotion block. The promotion title arrives as
 * HTML and is turned into a styled span for display.
 */
package tw.com.selrimex.data;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;

import unnamed.SpannableStyler;
import com.google.gson.annotations.SerializedName;

public class CompareStatusData {
    public int number;
    public ItemsAttributeData modelsSpecAttribute;

    @SerializedName("app_history_price_url")
    public String url;

    @SerializedName("compare_promotion_1")
    public ComparePromotion1 comparePromotion1;

    public PriceHistory priceHistory;

    public ArrayList<String> images;

    @SerializedName("is_found")
    public boolean isFound;

    public static class PriceHistory{
        @SerializedName("history_price_status")
        public int historyPriceStatus;

        @SerializedName("change_title")
        public String title;
    }

    public static class ComparePromotion1{
        public String title;
        public String price;
        public String url;

        @SerializedName("title_html")
        public String titleHtml;

        public AnalyticsData analytics;

        public SpannableString getSpannableStringTitle(){
            // Parses the HTML title into spans and then lets the span styler restyle it. Both
            // Html.fromHtml and the SpannableString constructor need a non-null titleHtml.
            Spanned spanned = Html.fromHtml(titleHtml);
            SpannableString spannableString = new SpannableString(spanned);
            return SpannableStyler.applyStyle(spannableString);
        }
    }
}
