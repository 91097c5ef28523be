/*
 * Gson model pairing a category name with its display form.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class RankCategoryData {
    @SerializedName("cname_display")
    public String cnameDisplay;
    public String cname;
}
