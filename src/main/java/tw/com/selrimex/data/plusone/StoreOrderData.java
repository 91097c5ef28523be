/*
 * Groups a store's order page: a header with store and contact details, one count per tab, and the
 * list of OrderData entries.
 */
package tw.com.selrimex.data.plusone;

import java.util.ArrayList;

import unnamed.m63;

public class StoreOrderData {

    @m63("store_header")
    public StoreHeader storeHeader;

    @m63("tab_count")
    public TabCount tabCount;

    @m63("order_list")
    public ArrayList<OrderData> orderList;

    public static class TabCount {

        /**
         * One count for each tab: all, unpaid and arrived.
         */
        public int all;
        public int unpaid;
        public int arrived;
    }

    public static class StoreHeader {

        @m63("id")
        public String id;
        @m63("name")
        public String name;
        public String faq;
        @m63("contact_info")
        public String contactInfo;
        @m63("buyer_orders_webview_link")
        public String buyerOrdersWebViewLink;
    }
}
