/*
 * Text badge with its text color and background color, filled by Gson from JSON.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class ItemsAttributeData {
    public String text;

    @SerializedName("text_color")
    public String textColor;

    @SerializedName("text_background_color")
    public String textBackgroundColor;
}
