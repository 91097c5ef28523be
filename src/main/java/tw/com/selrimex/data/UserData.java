/*
 * Gson model of a user profile. The email, phone, check-in and group flags arrive as strings, and
 * the is* methods turn them into booleans.
 */
package tw.com.selrimex.data;

import com.google.gson.annotations.SerializedName;

public class UserData {
    @SerializedName("track_id")
    public String trackId;

    public String nick;

    @SerializedName("email_verify")
    public String emailVerify;

    public String email;

    @SerializedName("allow_first_checkin")
    public String allowFirstCheckin;

    public String picture;

    @SerializedName("auth_package")
    public String authPackage;

    @SerializedName("group_member")
    public String groupMember;

    @SerializedName("phone_number_verify")
    public String phoneNumberVerify;

    @SerializedName("phone_number")
    public String phoneNumber;

    /**
     * Only the exact lowercase "y" counts; null, "Y", "n" or any other value gives false. The
     * three methods below follow the same rule.
     */
    public boolean isEmailVerify() {
        return "y".equals(emailVerify);
    }

    public boolean isPhoneNumberVerify() {
        return "y".equals(phoneNumberVerify);
    }

    public boolean isFirstCheckin() {
        return "y".equals(allowFirstCheckin);
    }

    public boolean isGroupMember() {
        return "y".equals(groupMember);
    }
}
