/*
 * Gson model of a wallet with an enable flag, a balance, history entries and a cursor string; its
 * getters format the balance and the entry dates.
 */
package tw.com.selrimex.data.plus;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import unnamed.TimeFormatUtil;

public class OrderWalletData {
    @SerializedName("wallet_enable")
    public boolean walletEnable;

    @SerializedName("wallet_amount")
    public int walletAmount;

    public ArrayList<WalletHistoryData> history;

    public String cursor;

    @SerializedName("group_name")
    public String groupName;

    /**
     * Grouped with the default locale's symbol: 2500 gives "$2,500".
     */
    public String getWalletAmount() {
        DecimalFormat df = new DecimalFormat("#,###");
        return "$" + df.format(walletAmount);
    }

    public static class WalletHistoryData {
        public String note;

        public long date;

        public String description;

        /**
         * Passes date unchanged to TimeFormatUtil.formatMonthDayTime.
         */
        public String getDate() {
            return TimeFormatUtil.formatMonthDayTime(date);
        }
    }
}
