/*
 * Runs queries on the store table through Room: deleting all rows, inserting or replacing one row,
 * and reading rows by one id or by many. Each public method wraps a static worker in
 * DBUtil.performBlocking, which supplies a SQLiteConnection; its boolean arguments are read-only
 * and in-transaction, so writes pass false, true and reads pass true, false. Each worker prepares
 * a statement, binds arguments from index 1, steps it and closes it in a finally block, so a
 * thrown error still releases the statement.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import tw.com.selrimex.data.plus.StoreData;

public final class StoreDao extends StoreEntityDao {
    private final RoomDatabase database;

    public StoreDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * No type converters are used, so the list is empty.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public int deleteAll() {
        return ((Integer) DBUtil.performBlocking(this.database, false, true, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return runDeleteAll((SQLiteConnection) obj);
            }
        })).intValue();
    }

    /**
     * Counts the removed rows by reading the connection's total changed rows after the single
     * step; for example, 5 stored rows return 5.
     */
    private static Integer runDeleteAll(SQLiteConnection _connection) {
        SQLiteStatement statement;
        statement = _connection.prepare("DELETE FROM store");
        try {
            statement.step();
            return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(_connection));
        } finally {
            statement.close();
        }
    }

    @Override
    public void replace(final String str, final long j) {
        DBUtil.performBlocking(this.database, false, true, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return runReplace(j, str, (SQLiteConnection) obj);
            }
        });
    }

    private static Object runReplace(long j, String str, SQLiteConnection _connection) {
        SQLiteStatement statement;
        // REPLACE removes any row with a conflicting key and inserts the new one. Values fill the
        // columns in table order, so the string is bound to position 1 and the long to position 2.
        statement = _connection.prepare("REPLACE INTO store VALUES(?, ?)");
        try {
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            statement.bindLong(2, j);
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }

    @Override
    public List getStoresByIds(final List list) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM store WHERE store_id IN (");
        // One placeholder per id, so three ids give IN (?,?,?). A null list still gets one
        // placeholder, bound to NULL below, and IN (NULL) matches no row.
        StringUtil.appendPlaceholders(sb, list == null ? 1 : list.size());
        sb.append(")");
        final String sql = sb.toString();
        return (List) DBUtil.performBlocking(this.database, true, false, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return runGetStoresByIds(list, sql, (SQLiteConnection) obj);
            }
        });
    }

    private static List runGetStoresByIds(List list, String str, SQLiteConnection _connection) {
        SQLiteStatement statement;
        statement = _connection.prepare(str);
        // i is the next 1-based bind index. It advances once per element, null elements included,
        // so positions line up with the placeholders.
        int i = 1;
        try {
            if (list == null) {
                statement.bindNull(1);
            } else {
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    String str2 = (String) iter.next();
                    if (str2 == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindText(i, str2);
                    }
                    i++;
                }
            }
            // Column indexes are looked up by name once, before stepping, and the lookup throws if
            // a column is missing.
            int storeIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "store_id");
            int lastUpdateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_update_time");
            ArrayList arrayList = new ArrayList();
            // Each step yields one row until it returns false; a SQL NULL id becomes a null field,
            // while the time is read with getLong.
            while (statement.step()) {
                StoreData item = new StoreData();
                if (statement.isNull(storeIdIndex)) {
                    item.id = null;
                } else {
                    item.id = statement.getText(storeIdIndex);
                }
                item.lastUpdateTime = statement.getLong(lastUpdateTimeIndex);
                arrayList.add(item);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    @Override
    public StoreData getStore(final String str) {
        return (StoreData) DBUtil.performBlocking(this.database, true, false, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return runGetStore(str, (SQLiteConnection) obj);
            }
        });
    }

    private static StoreData runGetStore(String str, SQLiteConnection _connection) {
        SQLiteStatement statement;
        statement = _connection.prepare("SELECT * FROM store WHERE store_id = ?");
        try {
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            int storeIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "store_id");
            int lastUpdateTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_update_time");
            StoreData storeData = null;
            // Only the first row is read; with no match the method returns null.
            if (statement.step()) {
                StoreData item = new StoreData();
                if (statement.isNull(storeIdIndex)) {
                    item.id = null;
                } else {
                    item.id = statement.getText(storeIdIndex);
                }
                item.lastUpdateTime = statement.getLong(lastUpdateTimeIndex);
                storeData = item;
            }
            return storeData;
        } finally {
            statement.close();
        }
    }
}
