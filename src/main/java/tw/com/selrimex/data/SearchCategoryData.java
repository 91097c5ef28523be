package tw.com.selrimex.data;

import unnamed.JsonKey;

public class SearchCategoryData {

    /**
     * Starts at zero and keeps that value unless the parser assigns one.
     */
    public int count = 0;

    @JsonKey("c_id")
    public int categoryId;

    public String name;
}
