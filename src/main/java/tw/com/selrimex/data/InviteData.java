package tw.com.selrimex.data;

import android.text.TextUtils;

import unnamed.JsonName;

public class InviteData {
    @JsonName("invite_code")
    public String inviteCode;

    @JsonName("invite_url")
    public String inviteUrl;

    @JsonName("invite_code_url")
    public String inviteCodeUrl;

    @JsonName("invite_message")
    public String inviteMessage;

    @JsonName("invite_status")
    public int inviteStatus = 0;

    public boolean isEmptyInviteCode(){
        // Null and empty codes both count as empty.
        return TextUtils.isEmpty(inviteCode);
    }

    public boolean isOpen(){
        // Only status 1 is open; the default of 0 is closed.
        return inviteStatus == 1;
    }
}
