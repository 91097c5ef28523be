/*
 * Declares the operations of an SQLite database handle: transactions with begin, mark-successful
 * and end, raw and bound SQL, compiled statements, queries with optional cancellation, and checks
 * such as open state and write-ahead logging.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    List getAttachedDbs();

    int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

    void execSQL(String sql);

    boolean inTransaction();

    void execSQL(String sql, Object[] bindArgs);

    ScheduledTask compileStatement(String sql);

    Cursor query(SqlQuery query);

    boolean isWriteAheadLoggingEnabled();

    boolean isOpen();

    Cursor query(String query);

    Cursor query(SqlQuery query, CancellationSignal cancellationSignal);

    /**
     * Delegates to release rather than close.
     */
    default void closeSafely() {
        release();
    }

    String getPath();

    void release();
}
