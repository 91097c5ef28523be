/*
 * Models one store entry with its check-in state, verify code, group channel and group list, and
 * tests the channel against fixed codes.
 */
package tw.com.selrimex.data.plusone;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import unnamed.ClientOnly;
import unnamed.m63;

public class StoreData {

    public String type;

    @NonNull
    public String id;

    @m63("store_icon_url")
    public String storeIconUrl;

    @m63("checkin_url")
    public String checkinUrl;

    @m63("store_name")
    public String storeName;

    @m63("is_checkin")
    public boolean isCheckin;

    @m63("verify_code")
    public String verifyCode;

    @m63("group_channel")
    public String groupChannel;

    @m63("last_update_time")
    public long lastUpdateTime;

    @m63("group_list")
    public ArrayList<StoreGroupData> groupList;

    @ClientOnly
    public boolean isNew = false;

    public boolean isChannelFacebook() {
        // This is an exact, case-sensitive match, so a null or lowercase channel makes both
        // channel checks return false.
        return "FB".equals(groupChannel);
    }

    public boolean isChannelLine() {
        return "LINE".equals(groupChannel);
    }

    public static class StoreGroupData {

        public String name;
        public String icon;
    }
}
