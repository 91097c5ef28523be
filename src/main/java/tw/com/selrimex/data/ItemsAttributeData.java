package tw.com.selrimex.data;

import unnamed.JsonName;

/**
 * Text and colors are kept as the strings sent in JSON.
 */
public class ItemsAttributeData {
    public String text;

    @JsonName("text_color")
    public String textColor;

    @JsonName("text_background_color")
    public String textBackgroundColor;
}
