package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

import tw.com.selrimex.data.MessageData;

public interface MessageDao {
    /**
     * Newest first.
     */
    LiveData<List<MessageData>> getMessages(String inbox);

    /**
     * A message whose id is already stored is skipped, so a message read stays read.
     */
    void insertAll(List<MessageData> messages);

    int getUnreadCount();

    void markRead(String messageId);

    /**
     * Deletes the messages of this inbox but the newest count.
     */
    void keepNewest(String inbox, int count);
}
