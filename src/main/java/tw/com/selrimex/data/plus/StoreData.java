/*
 * Gson model of a store with its check-in details and group list. The is* methods compare
 * checkinMethod and groupChannel with exact literals, so null or differently cased values give
 * false.
 */
package tw.com.selrimex.data.plus;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class StoreData {
    /**
     * transient, so Gson skips it; it stays false after parsing until app code sets it.
     */
    public transient boolean isNew = false;

    @SerializedName("group_channel")
    public String groupChannel;

    @NonNull
    public String id;

    @SerializedName("checkin_url")
    public String checkinUrl;

    @SerializedName("checkin_method")
    public String checkinMethod;

    public String type;

    @SerializedName("store_id")
    public String storeId;

    @SerializedName("verify_code")
    public String verifyCode;

    @SerializedName("is_checkin")
    public boolean isCheckin;

    @SerializedName("last_update_time")
    public long lastUpdateTime;

    @SerializedName("store_name")
    public String storeName;

    @SerializedName("group_list")
    public ArrayList<GroupData> groupList;

    @SerializedName("store_icon_url")
    public String storeIconUrl;

    /**
     * Exact match on "accessToken". With "comment", isBindComment is true instead, and any other
     * method makes both false.
     */
    public boolean isBindAccessToken() {
        return "accessToken".equals(checkinMethod);
    }

    public boolean isBindComment() {
        return "comment".equals(checkinMethod);
    }

    public boolean isChannelFacebook() {
        return "FB".equals(groupChannel);
    }

    public boolean isChannelLine() {
        return "LINE".equals(groupChannel);
    }

    public static class GroupData {
        public String id;

        public String icon;

        public String name;
    }
}
