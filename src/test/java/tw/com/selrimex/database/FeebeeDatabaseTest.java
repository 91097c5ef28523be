/*
 * Tests the Room database as the app opens it: a new database, one upgraded from a hand-built
 * version 9 file, deleting old analytics rows, and keeping read state across re-inserts. Each
 * blocking DAO call runs on a worker thread through bg. LiveData queries are read with await,
 * which observes on the main looper and idles it until a value arrives. Each test opens its own
 * database, and the After method closes it. The version 9 test writes its file under the same name
 * that open passes to Room, so that setup must come before open.
 */
package tw.com.selrimex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tw.com.selrimex.data.ActivityData;
import tw.com.selrimex.data.AnalyticsMessageData;
import tw.com.selrimex.data.MessageData;
import tw.com.selrimex.data.plus.StoreData;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeebeeDatabaseTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Assigned by each test; it stays null if a test fails before opening, which close checks for.
     */
    private FeebeeDatabase db;

    @After
    public void close() {
        if (db != null) db.close();
    }

    /** Built as App.getDatabase builds it. */
    private FeebeeDatabase open() {
        // With destructive fallback, a version that has no path would be recreated empty, so the
        // rows the migration test keeps show that a path from 9 to 12 exists.
        return Room.databaseBuilder(ctx, FeebeeDatabase.class, "feebee").fallbackToDestructiveMigration()
                .addMigrations(FeebeeDatabase.MIGRATION_9_10, FeebeeDatabase.MIGRATION_10_11).build();
    }

    /** Room refuses blocking calls on the main thread, which is the test thread. */
    private static <T> T bg(Callable<T> call) throws Exception {
        // Each call makes a new single-thread executor and blocks on get, so an exception thrown
        // inside call reaches the test wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Waits for the first value, or for the first value that differs from previous. */
    private static <T> T await(LiveData<T> live, T previous) throws Exception {
        // Values are compared by reference to previous, so passing the list already seen makes
        // await wait for Room to deliver a new list object.
        AtomicReference<Object> ref = new AtomicReference<>(previous);
        live.observeForever(ref::set);
        // Up to 300 rounds of idling the main looper and sleeping 10 ms, about three seconds, give
        // Room's background query time to post its result.
        for (int i = 0; i < 300 && ref.get() == previous; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (ref.get() == previous) throw new AssertionError("LiveData gave no new value");
        @SuppressWarnings("unchecked") T value = (T) ref.get();
        return value;
    }

    /**
     * A private sentinel that no LiveData can emit, so the one-argument await accepts any first
     * value, null included.
     */
    private static final Object NONE = new Object();

    @SuppressWarnings("unchecked")
    private static <T> T await(LiveData<T> live) throws Exception {
        return await(live, (T) NONE);
    }

    /**
     * Every message goes to the inbox that getMessages queries below, and the title is "t" plus
     * the id, so m1 reads back as tm1.
     */
    private static MessageData message(String id, long timestamp) {
        MessageData m = new MessageData();
        m.messageId = id;
        m.inbox = "user";
        m.title = "t" + id;
        m.timestamp = timestamp;
        return m;
    }

    /**
     * Type 2 and the keyword match the findMessage calls below; only the id and the timestamp vary
     * between rows.
     */
    private static AnalyticsMessageData analytics(String id, long timestamp) {
        AnalyticsMessageData a = new AnalyticsMessageData();
        a.messageId = id;
        a.type = 2;
        a.keyword = "phone";
        a.timestamp = timestamp;
        return a;
    }

    @Test
    public void newDatabaseOpensAtVersion12AndEachDaoRoundTrips() throws Exception {
        db = open();
        // A newly created file is at the current schema version, 12.
        assertEquals(12, (int) bg(() -> db.getOpenHelper().getWritableDatabase().getVersion()));

        List<StoreData> stores = bg(() -> {
            // replace stores s1 with time 5, so a query for s1 and s2 returns only the one row
            // that exists.
            db.getStoreDao().replace("s1", 5L);
            return db.getStoreDao().getStoresByIds(Arrays.asList("s1", "s2"));
        });
        assertEquals(1, stores.size());
        assertEquals(5L, stores.get(0).lastUpdateTime);

        bg(() -> { db.getActivityDao().insert(new ActivityData("p1")); return null; });
        assertEquals("p1", await(db.getActivityDao().findByProjectId("p1")).projectId);

        bg(() -> { db.getMessageDao().insertAll(Collections.singletonList(message("m1", 100))); return null; });
        assertEquals("tm1", await(db.getMessageDao().getMessages("user")).get(0).title);

        bg(() -> { db.getAnalyticsMessageDao().insert(analytics("a1", 100)); return null; });
        assertEquals("a1", await(db.getAnalyticsMessageDao().findMessage(2, "phone", 50)).messageId);
    }

    /** Version 9 = version 12 without the store and activity tables and message.event_payload. */
    @Test
    public void version9DatabaseMigratesTo12KeepingRowsAndTracksChanges() throws Exception {
        // Written with plain SQLite: the version 9 tables and indices, a room_master_table row and
        // one data row per table. The file is then stamped version 9, so Room treats the open as
        // an upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("feebee"), null);
        old.execSQL("CREATE TABLE `message` (`inbox` TEXT, `message_id` TEXT NOT NULL, `channel_id` TEXT, `title` TEXT, `image` TEXT, `message` TEXT, `url` TEXT, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
        old.execSQL("CREATE INDEX `message_inbox_timestamp` ON `message` (`inbox`, `timestamp`)");
        old.execSQL("CREATE TABLE `analytics_message` (`keyword` TEXT, `message_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
        old.execSQL("CREATE INDEX `analytics_message_keyword_type_timestamp` ON `analytics_message` (`keyword`, `type`, `timestamp`)");
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table VALUES(42, 'v9')");
        old.execSQL("INSERT INTO message VALUES('user', 'm1', 'c', 'old', NULL, NULL, NULL, 1, 100, 1)");
        old.execSQL("INSERT INTO analytics_message VALUES('phone', 'a1', 2, 100)");
        old.setVersion(9);
        old.close();

        db = open();
        assertEquals(12, (int) bg(() -> db.getOpenHelper().getWritableDatabase().getVersion()));
        assertEquals("a1", await(db.getAnalyticsMessageDao().findMessage(2, "phone", 50)).messageId);
        LiveData<List<MessageData>> messages = db.getMessageDao().getMessages("user");
        List<MessageData> kept = await(messages);
        assertEquals("old", kept.get(0).title);
        // The migration gives existing rows no event_payload value, so the old row reads back
        // null.
        assertNull(kept.get(0).eventPayload);

        // A database Room did not create itself must still notify its LiveData queries.
        bg(() -> { db.getMessageDao().insertAll(Collections.singletonList(message("m2", 200))); return null; });
        // Passing kept as previous makes await wait for a new list; two rows means m1 survived and
        // m2 arrived.
        assertEquals(2, await(messages, kept).size());
    }

    @Test
    public void deleteBeforeKeepsNewerAnalyticsMessages() throws Exception {
        db = open();
        bg(() -> {
            db.getAnalyticsMessageDao().insert(analytics("a1", 100));
            db.getAnalyticsMessageDao().insert(analytics("a2", 300));
            // With rows at 100 and 300, the cut at 200 removes a1 and keeps a2.
            db.getAnalyticsMessageDao().deleteBefore(200);
            return null;
        });
        assertEquals("a2", await(db.getAnalyticsMessageDao().findMessage(2, "phone", 0)).messageId);
        // count runs a raw query, so it too must go through bg.
        assertEquals(1, (int) bg(() -> count("analytics_message")));
    }

    @Test
    public void aMessageReadStaysReadWhenFetchedAgain() throws Exception {
        db = open();
        int unread = bg(() -> {
            db.getMessageDao().insertAll(Arrays.asList(message("m1", 100), message("m2", 200)));
            db.getMessageDao().markRead("m1");
            // Inserting m1 again, as a new fetch would, must not reset its read mark. With m2
            // still unread the count is 1, and the list still holds two rows, not a duplicate.
            db.getMessageDao().insertAll(Collections.singletonList(message("m1", 100)));
            return db.getMessageDao().getUnreadCount();
        });
        assertEquals(1, unread);
        assertEquals(2, await(db.getMessageDao().getMessages("user")).size());
    }

    private int count(String table) {
        try (android.database.Cursor c = db.query("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
