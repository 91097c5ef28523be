/*
 * Result of a Facebook bind attempt, holding a payload, two error codes, verify details and
 * several user records; getErrMessage turns the error codes into text.
 */
package tw.com.selrimex.data.plus;

import android.content.Context;

import tw.com.selrimex.R;

public class StoreFacebookBindData {
    public String payload;

    public int errno = 0;

    public LoginUserData user;

    public LoginUserData duplicateFeebeeUser;

    public String verifyUrl;

    public String verifyCode;

    public int ppErrNo;

    public String groupId;

    public LoginUserData currLoginUser;

    public LoginUserData facebookAuthUser;

    /**
     * A nonzero ppErrNo takes priority: a ppErrNo of 7 formats 7 whatever errno holds. Only when
     * ppErrNo is 0 is errno used, and errno defaults to 0. Both branches use the same resource.
     */
    public String getErrMessage(Context context) {
        if (ppErrNo == 0) {
            return context.getString(R.string.plus_fb_fail_bind_error, errno);
        } else {
            return context.getString(R.string.plus_fb_fail_bind_error, ppErrNo);
        }
    }

    public static class LoginUserData {

        public String nickname;

        public String authId;

        public String authType;

        public String authTypeDisplay;

        public String picture;
    }
}
