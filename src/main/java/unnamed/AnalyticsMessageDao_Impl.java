/*
 * Runs the analytics message queries on a Room database against the analytics_message table.
 * insert and deleteBefore block the calling thread while they run inside a write transaction.
 * findMessage instead returns a LiveData. Room's invalidation tracker refreshes it by running
 * runFindMessage again whenever analytics_message changes, so observers see the newest matching
 * row.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

import tw.com.selrimex.data.AnalyticsMessageData;

public final class AnalyticsMessageDao_Impl implements AnalyticsMessageDao {
    private final RoomDatabase database;

    private final EntityInsertAdapter<AnalyticsMessageData> insertAdapter;

    public AnalyticsMessageDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<AnalyticsMessageData>() {
            @Override
            protected String createQuery() {
                // OR REPLACE makes an insert that clashes with an existing row on a unique key
                // replace that row instead of failing. Which columns form the key is set by the
                // entity.
                return "INSERT OR REPLACE INTO `analytics_message` (`keyword`,`message_id`,`type`,`timestamp`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, AnalyticsMessageData entity) {
                // Placeholders are 1-based and follow the column list above: keyword, message_id,
                // type, timestamp.
                if (entity.keyword == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.keyword);
                }
                statement.bindText(2, entity.messageId);
                statement.bindLong(3, entity.type);
                statement.bindLong(4, entity.timestamp);
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final AnalyticsMessageData message) {
        // The arguments are the database, read-only false and in-transaction true, so the insert
        // runs as a write inside a transaction and blocks until done.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            @Override
            public Object invoke(SQLiteConnection _connection) {
                insertAdapter.insert(_connection, message);
                return null;
            }
        });
    }

    @Override
    public void deleteBefore(final long timestamp) {
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            @Override
            public Object invoke(SQLiteConnection _connection) {
                // The comparison is strictly less than: deleteBefore(100) removes rows stamped 99
                // and keeps those stamped 100.
                SQLiteStatement statement = _connection.prepare("DELETE FROM analytics_message WHERE timestamp < ?");
                try {
                    statement.bindLong(1, timestamp);
                    statement.step();
                    return null;
                } finally {
                    statement.close();
                }
            }
        });
    }

    @Override
    public LiveData<AnalyticsMessageData> findMessage(final int type, final String keyword, final long since) {
        // The table list tells the invalidation tracker which changes cause the query to run
        // again. false means the query is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"analytics_message"}, false, new Function1<SQLiteConnection, AnalyticsMessageData>() {
            @Override
            public AnalyticsMessageData invoke(SQLiteConnection _connection) {
                return runFindMessage(type, keyword, since, _connection);
            }
        });
    }

    private static AnalyticsMessageData runFindMessage(int type, String keyword, long since, SQLiteConnection _connection) {
        // keyword = ? never matches when NULL is bound, since NULL = NULL is not true in SQL, so a
        // null keyword finds no row. timestamp > since is strict, and DESC with LIMIT 1 keeps only
        // the newest row.
        SQLiteStatement statement = _connection.prepare("SELECT * FROM analytics_message WHERE keyword = ? AND type = ? AND timestamp > ? ORDER BY timestamp DESC LIMIT 1");
        try {
            if (keyword == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, keyword);
            }
            statement.bindLong(2, type);
            statement.bindLong(3, since);
            // Indices are looked up by name because SELECT * fixes no column order. A missing
            // column throws.
            int keywordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "keyword");
            int messageIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message_id");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            AnalyticsMessageData message = null;
            // When no row matches, message stays null and the LiveData delivers null.
            if (statement.step()) {
                message = new AnalyticsMessageData();
                if (statement.isNull(keywordIndex)) {
                    message.keyword = null;
                } else {
                    message.keyword = statement.getText(keywordIndex);
                }
                message.messageId = statement.getText(messageIdIndex);
                // The stored type is read as a long and narrowed to int, matching how it was
                // bound.
                message.type = (int) statement.getLong(typeIndex);
                message.timestamp = statement.getLong(timestampIndex);
            }
            return message;
        } finally {
            statement.close();
        }
    }
}
