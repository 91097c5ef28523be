/*
 * Builds an Android NotificationChannel from an id, display name and importance, passing them
 * straight to its constructor.
 */
package unnamed;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {

    public static NotificationChannel create(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
