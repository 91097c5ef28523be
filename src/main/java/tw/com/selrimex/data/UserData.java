package tw.com.selrimex.data;

import unnamed.JsonKey;

public class UserData {
    @JsonKey("track_id")
    public String trackId;

    public String nick;

    @JsonKey("email_verify")
    public String emailVerify;

    public String email;

    @JsonKey("allow_first_checkin")
    public String allowFirstCheckin;

    public String picture;

    @JsonKey("auth_package")
    public String authPackage;

    @JsonKey("group_member")
    public String groupMember;

    @JsonKey("phone_number_verify")
    public String phoneNumberVerify;

    @JsonKey("phone_number")
    public String phoneNumber;

    /**
     * Each flag is true only for the exact lowercase "y". Null, "Y" or any other value reads as
     * false.
     */
    public boolean isEmailVerify() {
        return "y".equals(emailVerify);
    }

    public boolean isPhoneNumberVerify() {
        return "y".equals(phoneNumberVerify);
    }

    /**
     * Reads allowFirstCheckin.
     */
    public boolean isFirstCheckin() {
        return "y".equals(allowFirstCheckin);
    }

    public boolean isGroupMember() {
        return "y".equals(groupMember);
    }
}
