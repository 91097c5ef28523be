package tw.com.selrimex.data;

import unnamed.JsonName;

/**
 * Plain fields filled from JSON; snake_case keys are mapped by JsonName.
 */
public class PointItemData {
    public int id;

    public String title;
    public String subtitle;

    @JsonName("subtitle_highlight")
    public String subtitleHighlight;

    public String symbol;

    @JsonName("rebate_link")
    public String rebateLink;

    @JsonName("rebate_type")
    public int rebateType;

    public long timestamp;

    public int point;
}
