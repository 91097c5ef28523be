package unnamed;

import android.content.Context;

import tw.com.selrimex.App;
import tw.com.selrimex.data.AnalyticsMessageData;

/**
 * Records that a push or inbox message opened a product (type 2) or a search (types 1, 3, 4) for
 * keyword, so the page opened can credit the message (ProductDetailActivity looks the row up).
 * Room refuses the main thread, so the row is written on this thread.
 */
public class MessageTrackThread extends Thread {

    private final AnalyticsMessageData message = new AnalyticsMessageData();

    public MessageTrackThread(Context context, String messageId, int type, String keyword) {
        message.messageId = messageId;
        message.type = type;
        message.keyword = keyword;
        message.timestamp = TimeFormatUtil.nowEpochSeconds();
    }

    @Override
    public void run() {
        App.getInstance().getDatabase().getAnalyticsMessageDao().insert(message);
    }
}
