package tw.com.selrimex.data;

import unnamed.JsonKey;

public class PriceRangeData {
    /**
     * The JSON key "show" fills title, while ph and pl keep their own names.
     */
    @JsonKey("show")
    public String title;
    public String ph;
    public String pl;
}
