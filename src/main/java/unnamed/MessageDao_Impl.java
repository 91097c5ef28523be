/*
 * Runs the message table's SQL for MessageDao through Room's connection API. Each write prepares a
 * statement, binds its values, steps it and closes it in a finally block, all inside
 * DBUtil.performBlocking. getMessages instead hands a query to Room's invalidation tracker, so its
 * LiveData is rerun after any write to the table, including insertAll, markRead and keepNewest.
 * Text columns other than message_id go through bindNullable, so a null field is stored as SQL
 * NULL.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

import tw.com.selrimex.data.MessageData;

public final class MessageDao_Impl implements MessageDao {
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused by every insertAll.
     */
    private final EntityInsertAdapter<MessageData> insertAdapter;

    public MessageDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<MessageData>() {
            @Override
            protected String createQuery() {
                // OR IGNORE makes SQLite skip a row that breaks a key or unique constraint, so the
                // stored row, its is_new flag included, stays as it was.
                return "INSERT OR IGNORE INTO `message` (`inbox`,`message_id`,`channel_id`,`title`,`image`,`message`,`url`,`event_payload`,`type`,`timestamp`,`is_new`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, MessageData entity) {
                bindNullable(statement, 1, entity.inbox);
                // Bound with bindText, not bindNullable, so messageId is expected to be non-null.
                statement.bindText(2, entity.messageId);
                bindNullable(statement, 3, entity.channelId);
                bindNullable(statement, 4, entity.title);
                bindNullable(statement, 5, entity.image);
                bindNullable(statement, 6, entity.message);
                bindNullable(statement, 7, entity.url);
                bindNullable(statement, 8, entity.eventPayload);
                statement.bindLong(9, entity.type);
                statement.bindLong(10, entity.timestamp);
                // Booleans are stored as 1 or 0, which getUnreadCount and runGetMessages rely on.
                statement.bindLong(11, entity.isNew ? 1 : 0);
            }
        };
    }

    /**
     * No type converters are needed: every column is text or an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    private static void bindNullable(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    @Override
    public void insertAll(final List<MessageData> messages) {
        // Not read-only and inside a transaction, so the whole list is inserted in one
        // transaction.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            @Override
            public Object invoke(SQLiteConnection _connection) {
                insertAdapter.insert(_connection, messages);
                return null;
            }
        });
    }

    @Override
    public int getUnreadCount() {
        return DBUtil.performBlocking(this.database, true, false, new Function1<SQLiteConnection, Integer>() {
            @Override
            public Integer invoke(SQLiteConnection _connection) {
                // The count covers every inbox.
                SQLiteStatement statement = _connection.prepare("SELECT COUNT(*) FROM message WHERE is_new = 1");
                try {
                    // COUNT(*) always yields one row; the 0 branch only covers a step that returns
                    // nothing.
                    return statement.step() ? (int) statement.getLong(0) : 0;
                } finally {
                    statement.close();
                }
            }
        });
    }

    @Override
    public void markRead(final String messageId) {
        runUpdate("UPDATE message SET is_new = 0 WHERE message_id = ?", messageId);
    }

    @Override
    public void keepNewest(final String inbox, final int count) {
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            @Override
            public Object invoke(SQLiteConnection _connection) {
                // The subquery picks the ids of the newest count messages of the inbox, and the
                // delete removes the rest of that inbox: with 5 messages and a count of 3, the 2
                // oldest go. A count of 0 empties the inbox. A negative one means no limit in
                // SQLite, so nothing is deleted. Messages with equal timestamps at the cut are
                // kept or dropped in no set order.
                SQLiteStatement statement = _connection.prepare("DELETE FROM message WHERE inbox = ? AND message_id NOT IN (SELECT message_id FROM message WHERE inbox = ? ORDER BY timestamp DESC LIMIT ?)");
                try {
                    bindNullable(statement, 1, inbox);
                    // The inbox appears twice in the statement, once in the outer WHERE and once
                    // in the subquery, so it is bound to both. A null inbox matches no row, since
                    // inbox = NULL is never true.
                    bindNullable(statement, 2, inbox);
                    statement.bindLong(3, count);
                    statement.step();
                    return null;
                } finally {
                    statement.close();
                }
            }
        });
    }

    /**
     * Runs a write with one text parameter; an id that matches no row changes nothing.
     */
    private void runUpdate(final String sql, final String messageId) {
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            @Override
            public Object invoke(SQLiteConnection _connection) {
                SQLiteStatement statement = _connection.prepare(sql);
                try {
                    bindNullable(statement, 1, messageId);
                    statement.step();
                    return null;
                } finally {
                    statement.close();
                }
            }
        });
    }

    @Override
    public LiveData<List<MessageData>> getMessages(final String inbox) {
        // false means the query is not run in a transaction; the table name is what ties the
        // LiveData to writes.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"message"}, false, new Function1<SQLiteConnection, List<MessageData>>() {
            @Override
            public List<MessageData> invoke(SQLiteConnection _connection) {
                return runGetMessages(inbox, _connection);
            }
        });
    }

    private static List<MessageData> runGetMessages(String inbox, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("SELECT * FROM message WHERE inbox = ? ORDER BY timestamp DESC");
        try {
            bindNullable(statement, 1, inbox);
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column throws.
            int inboxIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "inbox");
            int messageIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message_id");
            int channelIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_id");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int imageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "image");
            int messageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message");
            int urlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
            int eventPayloadIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "event_payload");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            int isNewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_new");
            List<MessageData> messages = new ArrayList<>();
            // An inbox with no messages, or a null inbox, gives an empty list, never null.
            while (statement.step()) {
                MessageData item = new MessageData();
                item.inbox = statement.isNull(inboxIndex) ? null : statement.getText(inboxIndex);
                item.messageId = statement.getText(messageIdIndex);
                item.channelId = statement.isNull(channelIdIndex) ? null : statement.getText(channelIdIndex);
                item.title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                item.image = statement.isNull(imageIndex) ? null : statement.getText(imageIndex);
                item.message = statement.isNull(messageIndex) ? null : statement.getText(messageIndex);
                item.url = statement.isNull(urlIndex) ? null : statement.getText(urlIndex);
                item.eventPayload = statement.isNull(eventPayloadIndex) ? null : statement.getText(eventPayloadIndex);
                // The type column is read as a long and narrowed to int.
                item.type = (int) statement.getLong(typeIndex);
                item.timestamp = statement.getLong(timestampIndex);
                item.isNew = statement.getLong(isNewIndex) != 0;
                messages.add(item);
            }
            return messages;
        } finally {
            statement.close();
        }
    }
}
