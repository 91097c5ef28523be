package tw.com.selrimex.database;

import unnamed.Migration;
import unnamed.MigrationUtil;
import unnamed.SupportDatabase;

/**
 * Moves version 11 to 12 by adding the store table. The statement must match createAllTables and
 * the store schema check.
 */
final class StoreTableMigration extends Migration {
    public StoreTableMigration() {
        super(11, 12);
    }

    @Override
    public void migrate(final SupportDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS `store` (`store_id` TEXT NOT NULL, `last_update_time` INTEGER NOT NULL, PRIMARY KEY(`store_id`))";
        MigrationUtil.execute(database, sql);
    }
}
