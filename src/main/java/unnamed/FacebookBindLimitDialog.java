/*
 * Builds the notice for errno 2085 from App.getInstance() strings: the limit title, then the limit
 * text and the server's error text joined by a line break.
 */
package unnamed;

import android.content.Context;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreFacebookBindData;

/**
 * errno 2085: the group takes no more bound accounts.
 */
public class FacebookBindLimitDialog extends FacebookBindNoticeDialog {
    public static final String TAG = Logger.getTag(FacebookBindLimitDialog.class);

    public static FacebookBindLimitDialog newInstance(StoreFacebookBindData data) {
        // A fragment has no context before it is attached, so the strings come from
        // App.getInstance().
        Context context = App.getInstance();
        FacebookBindLimitDialog dialog = new FacebookBindLimitDialog();
        dialog.setArguments(args(context.getString(R.string.plus_fb_bind_limit_title), context.getString(R.string.plus_fb_bind_limit) + "\n" + data.getErrMessage(context)));
        return dialog;
    }
}
