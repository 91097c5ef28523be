/*
 * Migration from schema version 11 to 12 that adds the store table; it is the one entry in the
 * database's auto-migration list.
 */
package tw.com.selrimex.database;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class StoreTableMigration extends Migration {
    public StoreTableMigration() {
        super(11, 12);
    }

    @Override
    public void migrate(final SQLiteConnection database) {
        String sql = "CREATE TABLE IF NOT EXISTS `store` (`store_id` TEXT NOT NULL, `last_update_time` INTEGER NOT NULL, PRIMARY KEY(`store_id`))";
        SQLite.execSQL(database, sql);
    }
}
