/*
 * Gson model of one store post with its timing, content summary, images, recent orders and a
 * token. getToken and the channel checks derive their values from the raw fields.
 */
package tw.com.selrimex.data.plus;

import java.util.ArrayList;

import unnamed.DeviceIds;
import com.google.gson.annotations.SerializedName;

public class StorePostData {
    public String title;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("enable_order")
    public boolean isOrder;

    @SerializedName("app_open_link")
    public String appOpenLink;

    /**
     * Not transient, unlike the isNew flags, so Gson would also read or write a JSON key named
     * isExpand; it starts false.
     */
    public boolean isExpand = false;

    public String channel;

    @SerializedName("token_a")
    public String token;

    @SerializedName("order_count")
    public int orderCount;

    @SerializedName("content_display")
    public String contentDisplay;

    public ArrayList<String> images;

    @SerializedName("post_id")
    public String postId;

    @SerializedName("content_has_show_more")
    public boolean contentHasShowMore;

    @SerializedName("content_summary")
    public String contentSummary;

    @SerializedName("recent_orders")
    public ArrayList<PostOrderData> order;

    @SerializedName("start_time")
    public String startTime;

    /**
     * A null token is returned as null without calling DeviceIds; otherwise the result of
     * DeviceIds.decodeToken is returned.
     */
    public String getToken() {
        if (token != null) {
            return DeviceIds.decodeToken(token);
        }
        return token;
    }

    /**
     * Exact, case-sensitive matches on "FB" here and "LINE" below; null or any other value makes
     * both false.
     */
    public boolean isChannelFacebook() {
        return "FB".equals(channel);
    }

    public boolean isChannelLine() {
        return "LINE".equals(channel);
    }

    public static class PostOrderData {
        @SerializedName("order_time_display")
        public String orderTime;

        @SerializedName("masked_buyer_name")
        public String buyerName;

        /**
         * Returns the buyer name, a space, then the order time; a missing field prints as "null".
         */
        public String text() {
            return buyerName + " " + orderTime;
        }
    }
}
