package tw.com.selrimex.data;

import unnamed.JsonKey;

public class RankCategoryData {
    /**
     * cnameDisplay and cname are separate keys, and neither falls back to the other.
     */
    @JsonKey("cname_display")
    public String cnameDisplay;
    public String cname;
}
