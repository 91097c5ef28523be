package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import tw.com.selrimex.data.MissionData;

public class NotificationHelper {

    /**
     * Posts the mission's title and message on the channel; a later notification with the same id
     * replaces this one. The app has no icon of its own for it, so a system one is used.
     */
    public static void showMissionNotification(Context context, String channelId, int id, MissionData mission) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(mission.title)
                .setContentText(mission.message);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
