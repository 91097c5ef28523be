/*
 * Plain analytics message record with a non-null message id, an int type, a long timestamp and a
 * keyword.
 */
package tw.com.selrimex.data;

import androidx.annotation.NonNull;

public class AnalyticsMessageData {
    @NonNull
    public String messageId;

    public int type;
    public long timestamp;
    public String keyword;
}
