/*
 * A shopping box holding a list of items, each with a logo and an optional style read from
 * box_style.
 */
package tw.com.selrimex.data.shop;

import java.util.ArrayList;

import tw.com.selrimex.data.BaseItemData;

import com.google.gson.annotations.SerializedName;

public class BoxData extends BaseShoppingData {
    public ArrayList<BoxItemData> items;

    public static class BoxItemData extends BaseItemData {
        public String logo;

        @SerializedName("box_style")
        public BoxStyle boxStyle;
    }

    public static class BoxStyle {
        public String logo;
        /**
         * Stays "default" when the JSON leaves out type.
         */
        public String type = "default";

        @SerializedName("border_color")
        public String borderColor;
    }
}
