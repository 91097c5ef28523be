/*
 * Builds the notice for errno 2084 from App.getInstance() strings, filling the conflicting user's
 * nickname into the message and adding the server's error text on a second line.
 */
package unnamed;

import android.content.Context;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreFacebookBindData;

/**
 * errno 2084: the Facebook account is already bound to another account of the app.
 */
public class FacebookBindConflictDialog extends FacebookBindNoticeDialog {
    public static final String TAG = Logger.getTag(FacebookBindConflictDialog.class);

    public static FacebookBindConflictDialog newInstance(StoreFacebookBindData data) {
        Context context = App.getInstance();
        FacebookBindConflictDialog dialog = new FacebookBindConflictDialog();
        // data.duplicateFeebeeUser must be set, or this line throws before the dialog exists.
        dialog.setArguments(args(context.getString(R.string.plus_fb_bind_conflict_title), context.getString(R.string.plus_fb_bind_conflict, data.duplicateFeebeeUser.nickname) + "\n" + data.getErrMessage(context)));
        return dialog;
    }
}
