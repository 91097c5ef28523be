package tw.com.selrimex.data.plus;

import java.util.ArrayList;

import unnamed.DeviceIds;
import unnamed.JsonKey;

public class StorePostData {
    public String title;

    @JsonKey("end_time")
    public String endTime;

    @JsonKey("enable_order")
    public boolean isOrder;

    @JsonKey("app_open_link")
    public String appOpenLink;

    /**
     * Starts false and, unlike the flags elsewhere, is not marked transient.
     */
    public boolean isExpand = false;

    public String channel;

    @JsonKey("token_a")
    public String token;

    @JsonKey("order_count")
    public int orderCount;

    @JsonKey("content_display")
    public String contentDisplay;

    public ArrayList<String> images;

    @JsonKey("post_id")
    public String postId;

    @JsonKey("content_has_show_more")
    public boolean contentHasShowMore;

    @JsonKey("content_summary")
    public String contentSummary;

    @JsonKey("recent_orders")
    public ArrayList<PostOrderData> order;

    @JsonKey("start_time")
    public String startTime;

    /**
     * Null passes through unchanged. Any other value comes back through DeviceIds.decodeToken and
     * is never returned raw.
     */
    public String getToken() {
        if (token != null) {
            return DeviceIds.decodeToken(token);
        }
        return token;
    }

    /**
     * Same exact-string channel checks as StoreData, so null or any other value gives false.
     */
    public boolean isChannelFacebook() {
        return "FB".equals(channel);
    }

    public boolean isChannelLine() {
        return "LINE".equals(channel);
    }

    public static class PostOrderData {
        @JsonKey("order_time_display")
        public String orderTime;

        @JsonKey("masked_buyer_name")
        public String buyerName;

        /**
         * Joins with one space, and a null field prints as "null".
         */
        public String text() {
            return buyerName + " " + orderTime;
        }
    }
}
