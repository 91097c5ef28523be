/*
 * Search suggestion block parsed by Gson: the suggestion strings, the type read from
 * suggestion_type, and a boolean more flag.
 */
package tw.com.selrimex.data.search;

import java.util.ArrayList;

import tw.com.selrimex.data.BaseItemData;

import com.google.gson.annotations.SerializedName;

public class SuggestionInfoData extends BaseItemData {

    public ArrayList<String> items;

    @SerializedName("suggestion_type")
    public String suggestionType;

    public boolean more;

}
