/*
 * Gson model of one page of a store's orders, with the group, store, wallet, tab counts and a
 * cursor; it reuses the group and store types from StoreOrderPostData.
 */
package tw.com.selrimex.data.plus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class StoreOrderData {
    @SerializedName("order_list")
    public ArrayList<OrderData> orderList;

    public StoreOrderPostData.StoreGroupData group;

    public StoreOrderPostData.StoreData store;

    public WalletData wallet;

    public String cursor;

    @SerializedName("tab_count")
    public TabCount tabCount;

    public static class TabCount {
        public int all;

        public int arrived;

        public int unpaid;
    }

    public static class WalletData {
        @SerializedName("wallet_amount")
        public int walletAmount;

        @SerializedName("wallet_enable")
        public boolean walletEnable;

        /**
         * Grouped with the default locale's symbol: 12000 gives "$12,000". StoreOrderPostData
         * reuses this type for its wallet.
         */
        public String getWalletAmount() {
            DecimalFormat df = new DecimalFormat("#,###");
            return "$" + df.format(walletAmount);
        }
    }
}
