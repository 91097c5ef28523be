/*
 * Implements ActivityDao on a RoomDatabase. insert writes an ActivityData through a prepared
 * INSERT OR REPLACE in a blocking write transaction. findByProjectId returns LiveData that runs
 * runFindByProjectId and runs it again whenever the invalidation tracker reports a change to the
 * activity table.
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

import tw.com.selrimex.data.ActivityData;

public final class ActivityDao_Impl implements ActivityDao {
    private final RoomDatabase database;

    private final EntityInsertAdapter<ActivityData> insertAdapter;

    public ActivityDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<ActivityData>() {
            @Override
            protected String createQuery() {
                // OR REPLACE makes an insert that conflicts with an existing row's unique key
                // replace that row instead of failing.
                return "INSERT OR REPLACE INTO `activity` (`project_id`) VALUES (?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, ActivityData entity) {
                // Placeholder indexes start at 1, and project_id is the only column stored.
                statement.bindText(1, entity.projectId);
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final ActivityData activityData) {
        // Blocks the calling thread. The flags ask for write access, not read-only, inside a
        // transaction.
        DBUtil.performBlocking(this.database, false, true, new Function1<SQLiteConnection, Object>() {
            @Override
            public Object invoke(SQLiteConnection _connection) {
                insertAdapter.insert(_connection, activityData);
                return null;
            }
        });
    }

    @Override
    public LiveData<ActivityData> findByProjectId(final String projectId) {
        // Queries again on each change to the activity table; false means the query is not wrapped
        // in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"activity"}, false, new Function1<SQLiteConnection, ActivityData>() {
            @Override
            public ActivityData invoke(SQLiteConnection _connection) {
                return runFindByProjectId(projectId, _connection);
            }
        });
    }

    private static ActivityData runFindByProjectId(String projectId, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare("SELECT * FROM activity WHERE project_id = ?");
        try {
            if (projectId == null) {
                // A null id binds SQL NULL, and project_id = NULL matches no row, so the result is
                // null.
                statement.bindNull(1);
            } else {
                statement.bindText(1, projectId);
            }
            int projectIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "project_id");
            ActivityData activityData = null;
            // Only the first row is read; with no match the result stays null.
            if (statement.step()) {
                activityData = new ActivityData(statement.getText(projectIdIndex));
            }
            return activityData;
        } finally {
            // Closed in finally so the statement is released even when binding or reading throws.
            statement.close();
        }
    }
}
