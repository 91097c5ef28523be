/*
 * Holds order and shipment logs, along with a type string that the three is-methods test against
 * fixed codes. The entries under both shiporderLog and orderLogs are lists of LogData.
 */
package tw.com.selrimex.data.plusone;

import java.util.ArrayList;

import unnamed.TimeFormatter;
import unnamed.m63;

public class StoreOrderLogData {

    public String type;
    @m63("shiporder_log")
    public ShipOrderLogData shiporderLog;
    @m63("order_logs")
    public ArrayList<OrderLogData> orderLogs;

    public boolean isMultiShip() {
        // Each check is an exact string match, so a null type makes all three checks return false.
        return "multipleOrderShipment".equals(type);
    }

    public boolean isSingleShip() {
        return "singleOrderShipment".equals(type);
    }

    public boolean isTypeOrder() {
        return "singleOrder".equals(type);
    }

    public static class LogData {

        public String title;
        public long timestamp;
        public String description;

        public String getTitleDatetime() {
            // Two spaces separate the title from the timestamp as formatted by TimeFormatter.
            return title + "  " + TimeFormatter.formatDateTime(timestamp);
        }
    }

    public static class OrderLogData {

        @m63("order_id")
        public String orderId;
        @m63("product_title")
        public String productTitle;
        public ArrayList<LogData> logs;
    }

    public static class ShipOrderLogData {

        @m63("shiporder_id")
        public String shiporderId;
        public String title;
        public ArrayList<LogData> logs;
    }

}
