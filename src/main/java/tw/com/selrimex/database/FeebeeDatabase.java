/*
 * Declares the Room database with its four DAO accessors and two hand-written schema migrations:
 * MIGRATION_9_10 adds the activity table and MIGRATION_10_11 adds a nullable event_payload column
 * to message, while the step from 11 to 12 is StoreTableMigration.
 */
package tw.com.selrimex.database;

import unnamed.ActivityDao;
import unnamed.AnalyticsMessageDao;
import unnamed.MessageDao;
import androidx.room.migration.Migration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import unnamed.StoreEntityDao;

public abstract class FeebeeDatabase extends RoomDatabase {
    public static Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // The statement matches the activity definition used for fresh installs, so a migrated
            // database passes the schema check on open.
            String sql = "CREATE TABLE IF NOT EXISTS activity (`project_id` TEXT NOT NULL, PRIMARY KEY(`project_id`))";
            database.execSQL(sql);
        }
    };

    public static Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // No NOT NULL is given, so existing rows get null, which matches the nullable
            // event_payload column the schema check expects.
            database.execSQL("ALTER TABLE message ADD COLUMN event_payload TEXT");
        }
    };

    public abstract StoreEntityDao getStoreDao();

    public abstract ActivityDao getActivityDao();

    public abstract MessageDao getMessageDao();

    public abstract AnalyticsMessageDao getAnalyticsMessageDao();
}
