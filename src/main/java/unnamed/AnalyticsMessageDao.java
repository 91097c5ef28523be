package unnamed;

import androidx.lifecycle.LiveData;

import tw.com.selrimex.data.AnalyticsMessageData;

public interface AnalyticsMessageDao {
    /**
     * The newest message of this type and keyword with a timestamp (seconds) after since, or null.
     */
    LiveData<AnalyticsMessageData> findMessage(int type, String keyword, long since);

    /**
     * Deletes the messages with a timestamp (seconds) before the given one.
     */
    void deleteBefore(long timestamp);

    void insert(AnalyticsMessageData message);
}
