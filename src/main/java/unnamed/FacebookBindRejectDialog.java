/*
 * Builds the notice for errno 2086 from fixed reject strings, with the server's error text on a
 * line under the message.
 */
package unnamed;

import android.content.Context;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreFacebookBindData;

/**
 * errno 2086: the group refused the binding.
 */
public class FacebookBindRejectDialog extends FacebookBindNoticeDialog {
    public static final String TAG = Logger.getTag(FacebookBindRejectDialog.class);

    public static FacebookBindRejectDialog newInstance(StoreFacebookBindData data) {
        Context context = App.getInstance();
        FacebookBindRejectDialog dialog = new FacebookBindRejectDialog();
        // Title and message are stored as arguments, and onCreateDialog in
        // FacebookBindNoticeDialog reads them back.
        dialog.setArguments(args(context.getString(R.string.plus_fb_bind_reject_title), context.getString(R.string.plus_fb_bind_reject) + "\n" + data.getErrMessage(context)));
        return dialog;
    }
}
