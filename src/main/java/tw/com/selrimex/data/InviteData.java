/*
 * Invite details that Gson fills from JSON. It offers checks for a missing code and for an open
 * status.
 */
package tw.com.selrimex.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class InviteData {
    @SerializedName("invite_code")
    public String inviteCode;

    @SerializedName("invite_url")
    public String inviteUrl;

    @SerializedName("invite_code_url")
    public String inviteCodeUrl;

    @SerializedName("invite_message")
    public String inviteMessage;

    /**
     * Defaults to 0, which isOpen reports as closed.
     */
    @SerializedName("invite_status")
    public int inviteStatus = 0;

    public boolean isEmptyInviteCode(){
        return TextUtils.isEmpty(inviteCode);
    }

    public boolean isOpen(){
        // Only a status of exactly 1 counts as open; any other value is closed.
        return inviteStatus == 1;
    }
}
