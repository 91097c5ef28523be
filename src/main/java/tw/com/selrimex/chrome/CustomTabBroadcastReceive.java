/*
 * Responds to a broadcast that carries a URL by logging a share event and then launching the share
 * intent built by UrlOpener for that URL.
 */
package tw.com.selrimex.chrome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.UrlOpener;
import unnamed.EventTracker;
import unnamed.LogUtils;

public class CustomTabBroadcastReceive extends BroadcastReceiver {
    private static final String TAG = LogUtils.getTag(CustomTabBroadcastReceive.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");
        EventTracker.getInstance().logEvent("share", "shared url", url);
        Intent i = UrlOpener.createShareIntent(context, url, true);
        // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK; setFlags
        // replaces any flags the intent already had rather than adding to them.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
