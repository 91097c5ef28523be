/*
 * Gson model for one price range entry; the JSON key "show" fills title.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class PriceRangeData {
    @SerializedName("show")
    public String title;
    public String ph;
    public String pl;
}
