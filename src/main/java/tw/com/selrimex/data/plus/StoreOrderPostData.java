/*
 * Gson model of a page of a store's posts with the group, store, wallet and tab counts, plus an
 * order_by value and a list of order types. StoreOrderData reuses its StoreGroupData and StoreData
 * types, and this class in turn reuses the WalletData and TabCount types from StoreOrderData.
 */
package tw.com.selrimex.data.plus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class StoreOrderPostData {
    public ArrayList<StorePostData> posts;

    public StoreGroupData group;

    public StoreData store;

    public StoreOrderData.WalletData wallet;

    public String cursor;

    @SerializedName("display_info")
    public String displayInfo;

    @SerializedName("tab_count")
    public StoreOrderData.TabCount tabCount;

    @SerializedName("order_by")
    public String orderBy;

    /**
     * Gson fills this list from order_mapping; each entry pairs a type string with a name.
     */
    @SerializedName("order_mapping")
    public ArrayList<OrderType> mOrderMapping;

    public static class OrderType {
        public String type;
        public String name;
    }

    public static class StoreData {
        public String name;
        public String id;
    }

    public static class StoreGroupData {
        public String icon;

        public String channel;

        @SerializedName("channel_icon")
        public String channelIcon;

        public String id;

        public String url;

        public String name;

        @SerializedName("group_member_count")
        public int groupMemberCount;

        @SerializedName("last_update_time")
        public long lastUpdateTime;

        @SerializedName("buyer_orders_webview_link")
        public String buyerOrdersWebViewLink;

        @SerializedName("contact_info")
        public String contactInfo;

        public String faq;

        /**
         * transient, so Gson neither fills nor writes it; it starts false and only app code
         * changes it.
         */
        public transient boolean isNew = false;

        /**
         * Groups digits but adds no currency sign: 1500 gives "1,500".
         */
        public String getGroupMemberCount() {
            DecimalFormat df = new DecimalFormat("#,###");
            return df.format(groupMemberCount);
        }
    }
}
