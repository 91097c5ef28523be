/*
 * Gson model of a search category: id from c_id, name, and count.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class SearchCategoryData {

    public int count = 0;

    @SerializedName("c_id")
    public int categoryId;

    public String name;
}
