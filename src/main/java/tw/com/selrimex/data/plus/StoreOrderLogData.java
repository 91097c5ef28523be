/*
 * Gson model of order logs, holding either a shipment log or a list of per-order logs, each made
 * of LogData entries. The is* methods test type against three distinct literals, so at most one is
 * true, and all three are false for null or an unknown type.
 */
package tw.com.selrimex.data.plus;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import unnamed.TimeFormatUtil;

public class StoreOrderLogData {
    public String type;

    @SerializedName("shiporder_log")
    public ShipOrderLogData shiporderLog;

    @SerializedName("order_logs")
    public ArrayList<OrderLogData> orderLogs;

    public boolean isSingleShip() {
        return "singleOrderShipment".equals(type);
    }

    public boolean isMultiShip() {
        return "multipleOrderShipment".equals(type);
    }

    public boolean isTypeOrder() {
        return "singleOrder".equals(type);
    }

    public static class ShipOrderLogData {
        public String title;

        public ArrayList<LogData> logs;

        @SerializedName("shiporder_id")
        public String shiporderId;
    }

    public static class OrderLogData {
        public ArrayList<LogData> logs;

        @SerializedName("order_id")
        public String orderId;

        @SerializedName("product_title")
        public String productTitle;
    }

    public static class LogData {
        public String title;
        public String description;
        public long timestamp;

        /**
         * Returns the title, two spaces, then the timestamp formatted by
         * TimeFormatUtil.formatMonthDayTime; a null title prints as "null".
         */
        public String getTitleDatetime() {
            return title + "  " + TimeFormatUtil.formatMonthDayTime(timestamp);
        }
    }
}
