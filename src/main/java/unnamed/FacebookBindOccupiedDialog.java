/*
 * Builds the notice for errno 2088, naming the Facebook account's current user by nickname and
 * adding the server's error text on a second line.
 */
package unnamed;

import android.content.Context;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreFacebookBindData;

/**
 * errno 2088: the Facebook account is used by another member of the group.
 */
public class FacebookBindOccupiedDialog extends FacebookBindNoticeDialog {
    public static final String TAG = Logger.getTag(FacebookBindOccupiedDialog.class);

    public static FacebookBindOccupiedDialog newInstance(StoreFacebookBindData data) {
        Context context = App.getInstance();
        FacebookBindOccupiedDialog dialog = new FacebookBindOccupiedDialog();
        // data.facebookAuthUser must be set, or this line throws before the dialog exists.
        dialog.setArguments(args(context.getString(R.string.plus_fb_bind_occupied_title), context.getString(R.string.plus_fb_bind_occupied, data.facebookAuthUser.nickname) + "\n" + data.getErrMessage(context)));
        return dialog;
    }
}
