package unnamed;

import android.content.Context;

import java.util.ArrayList;

import tw.com.selrimex.App;
import tw.com.selrimex.data.MessageData;

/**
 * The inbox messages kept in the message table.
 */
public class MessageStore {

    /**
     * A message whose id is already stored replaces the stored row; then only the newest cap
     * messages of the inbox are kept.
     */
    public static void save(Context context, String inbox, ArrayList<MessageData> messages, int cap) {
        MessageDao dao = App.getInstance().getDatabase().getMessageDao();
        dao.insertAll(messages);
        dao.keepNewest(inbox, cap);
    }

    /**
     * The unread messages of all inboxes.
     */
    public static int count(Context context) {
        return App.getInstance().getDatabase().getMessageDao().getUnreadCount();
    }

    public static void markRead(String messageId) {
        App.getInstance().getDatabase().getMessageDao().markRead(messageId);
    }
}
