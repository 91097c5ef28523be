package unnamed;

import android.content.Context;

import tw.com.selrimex.App;
import tw.com.selrimex.R;

/**
 * errno 0: the Facebook account is bound, so the group's +1 comments check in by themselves.
 */
public class FacebookBindSuccessDialog extends FacebookBindNoticeDialog {
    public static final String TAG = Logger.getTag(FacebookBindSuccessDialog.class);

    public static FacebookBindSuccessDialog newInstance() {
        Context context = App.getInstance();
        FacebookBindSuccessDialog dialog = new FacebookBindSuccessDialog();
        dialog.setArguments(args(context.getString(R.string.plus_fb_bind_success_title), context.getString(R.string.plus_fb_bind_success)));
        return dialog;
    }
}
