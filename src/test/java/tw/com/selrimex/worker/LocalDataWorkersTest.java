/*
 * Robolectric tests that run workers one at a time through worker(...).doWork() and then read
 * their effects from the Room database with raw SQL, from the shared preferences the app's helpers
 * read, or from the posted notifications. bg runs blocking database work and doWork on a new
 * single-thread executor and waits for its result, because the test runs on the main thread. Each
 * test seeds what its worker needs (messages, analytics rows, an account and token), runs the
 * worker, then checks stored rows, totals, a broadcast or a notification.
 */
package tw.com.selrimex.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import tw.com.selrimex.App;
import tw.com.selrimex.data.AnalyticsMessageData;
import tw.com.selrimex.data.MessageData;
import tw.com.selrimex.database.FeebeeDatabase;
import unnamed.AccountUtils;
import unnamed.NetworkUtils;
import unnamed.TimeFormatUtil;

/**
 * The workers that keep the inbox, analytics messages and stores in Room, and the mission
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataWorkersTest extends WorkerTestSupport {

    /** Room refuses blocking calls on the main thread, which is the test thread. */
    private static <T> T bg(Callable<T> call) throws Exception {
        // submit then get blocks the test thread until the call ends; an exception thrown by the
        // call comes back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static FeebeeDatabase db() {
        return App.getInstance().getDatabase();
    }

    /**
     * Returns the first column of each result row as a string; try-with-resources closes the
     * cursor even if reading fails.
     */
    private static List<String> rows(String sql, Object... args) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db().query(sql, args)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        return rows;
    }

    /**
     * A feebee inbox message with only id and timestamp set; the timestamp decides which messages
     * count as oldest.
     */
    private static MessageData message(String id, long timestamp) {
        MessageData m = new MessageData();
        m.messageId = id;
        m.inbox = "feebee";
        m.timestamp = timestamp;
        return m;
    }

    @Test
    public void inboxPageIsStoredKeepingTheNewest100AndItsNewTotalIsAdded() throws Exception {
        AccountUtils.addAccount(context, "ann@mail.example", "", "Ann", 3);
        AccountUtils.setAuthToken(context, TOKEN);
        // Stored total of 2 for the feebee inbox, which the worker adds the server's new count to.
        NetworkUtils.setInboxTotal(context, "feebee", 2);
        List<MessageData> old = new ArrayList<>();
        // Fills the inbox to 100 with old0 to old99, whose timestamps run from 0 to 99.
        for (int i = 0; i < 100; i++) old.add(message("old" + i, i));
        bg(() -> { db().getMessageDao().insertAll(old); return null; });
        AtomicReference<Intent> stored = new AtomicReference<>();
        // Captures the intent the worker broadcasts after storing the page, to check that no
        // exception is attached.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                stored.set(intent);
            }
        }, new IntentFilter("feebee.intent.insert.message"));

        // Runs the inbox worker for the feebee inbox with a count of 100; the method reference
        // serves as bg's Callable.
        bg(worker(InboxWorker.class, new Data.Builder().putString("inbox", "feebee").putInt("count", 100).build())::doWork);
        // Local broadcasts are delivered on the main looper, so it is idled before the receiver's
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The server's 3 undelivered messages plus the stored 2.
        assertEquals(5, NetworkUtils.getSystemInboxTotal(context));
        List<String> ids = bg(() -> rows("SELECT message_id FROM message WHERE inbox = ?", "feebee"));
        // 100 old plus 3 new messages is 103; keeping 100 drops the three oldest, old0 to old2, so
        // old2 must be gone.
        assertEquals(100, ids.size());
        assertTrue(ids.containsAll(Arrays.asList("sys-1", "sys-2", "sys-3")));
        assertFalse(ids.contains("old2"));
        assertNull(stored.get().getSerializableExtra("exception"));
    }

    @Test
    public void tappedMessageIsMarkedReadAndKept() throws Exception {
        bg(() -> { db().getMessageDao().insertAll(Collections.singletonList(message("m1", 100))); return null; });

        // Message worker type 2 with a message id marks that message as read.
        bg(worker(MessageWorker.class, new Data.Builder().putInt("message_worker_type", 2).putString("message_id", "m1").build())::doWork);

        // is_new is stored as 0 once read, and the row itself stays.
        assertEquals(Collections.singletonList("0"), bg(() -> rows("SELECT is_new FROM message WHERE message_id = ?", "m1")));
    }

    @Test
    public void analyticsMessagesOlderThanADayAreDeleted() throws Exception {
        long now = TimeFormatUtil.nowEpochSeconds();
        bg(() -> {
            for (String id : new String[]{"a-old", "a-new"}) {
                AnalyticsMessageData a = new AnalyticsMessageData();
                a.messageId = id;
                // a-old is 25 hours (90000 s) old and a-new 1 hour (3600 s), on either side of the
                // one-day limit.
                a.timestamp = id.equals("a-old") ? now - 25 * 3600 : now - 3600;
                db().getAnalyticsMessageDao().insert(a);
            }
            return null;
        });

        // The worker takes no input data.
        bg(worker(GCAnalyticsMessageWorker.class, Data.EMPTY)::doWork);

        assertEquals(Collections.singletonList("a-new"), bg(() -> rows("SELECT message_id FROM analytics_message")));
    }

    @Test
    public void storesLastUpdateTimeIsSaved() throws Exception {
        // The worker stores the given last update time under store id s1.
        bg(worker(StoreWorker.class, new Data.Builder().putString("store_id", "s1").putLong("last_update_time", 1700000000L).build())::doWork);

        assertEquals(1700000000L, (long) bg(() -> db().getStoreDao().getStore("s1").lastUpdateTime));
    }

    @Test
    public void missionNotificationIsShown() {
        // Runs on the test thread directly, since this worker writes no Room data.
        worker(NotificationWorker.class, new Data.Builder().putString("channel_id", "mission_point")
                .putString("mission_data", "{\"title\":\"Check in\",\"message\":\"10 points are waiting\"}").build()).doWork();

        // Robolectric's NotificationManager shadow lists every posted notification, so exactly one
        // must exist, with the JSON's title on the given channel.
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Check in", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("mission_point", shown.get(0).getChannelId());
    }
}
