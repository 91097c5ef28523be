/*
 * Grid section of shop items; each item extends BaseItemData with a query and a log source URL
 * read from log_source_url.
 */
package tw.com.selrimex.data.shop;

import java.util.ArrayList;

import tw.com.selrimex.data.BaseItemData;

import com.google.gson.annotations.SerializedName;

public class GridItemData extends BaseShoppingData {

    public ArrayList<ShopItemData> items;

    public static class ShopItemData extends BaseItemData {
        public String query;
        @SerializedName("log_source_url")
        public String logSourceUrl;
    }
}
