/*
 * Builds the notice for errno 2082 and 2083 alike: both get the same retry title and text,
 * followed by the server's error text on its own line.
 */
package unnamed;

import android.content.Context;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreFacebookBindData;

/**
 * errno 2082 and 2083: the binding failed for now; the user may try again.
 */
public class FacebookBindRetryDialog extends FacebookBindNoticeDialog {
    public static final String TAG = Logger.getTag(FacebookBindRetryDialog.class);

    public static FacebookBindRetryDialog newInstance(StoreFacebookBindData data) {
        Context context = App.getInstance();
        FacebookBindRetryDialog dialog = new FacebookBindRetryDialog();
        // getErrMessage gets the App.getInstance() context, since the fragment is not yet
        // attached.
        dialog.setArguments(args(context.getString(R.string.plus_fb_bind_retry_title), context.getString(R.string.plus_fb_bind_retry) + "\n" + data.getErrMessage(context)));
        return dialog;
    }
}
