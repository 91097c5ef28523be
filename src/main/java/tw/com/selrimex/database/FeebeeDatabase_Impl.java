/*
 * Concrete database for FeebeeDatabase at schema version 12. It hands out one lazily created DAO
 * per type, creates the four tables and their indexes on a fresh install, and checks an existing
 * file's columns and indexes table by table. Change tracking covers the same four tables that
 * clearAllTables empties. Version 11 files reach version 12 through StoreTableMigration, whose SQL
 * agrees column for column with both createAllTables and the store check.
 */
package tw.com.selrimex.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import unnamed.ActivityDao;
import unnamed.ActivityDao_Impl;
import unnamed.AnalyticsMessageDao;
import unnamed.MessageDao;
import unnamed.MessageDao_Impl;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import unnamed.AnalyticsMessageDao_Impl;
import unnamed.StoreDao;
import unnamed.StoreEntityDao;
import androidx.sqlite.SQLiteConnection;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FeebeeDatabase_Impl extends FeebeeDatabase {
  // Each DAO field is volatile so a thread taking the unlocked fast path in a getter sees a fully
  // built instance that another thread published.
  private volatile MessageDao _messageDao;

  private volatile ActivityDao _activityDao;

  private volatile StoreEntityDao _storeDao;

  private volatile AnalyticsMessageDao _analyticsMessageDao;

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migration needs a spec, so the set is empty, and getAutoMigrations never reads its
    // map argument.
    final HashSet _specsSet = new HashSet<>();
    return _specsSet;
  }

  // Maps each DAO interface to the type converters its implementation needs; all lists are empty.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _daoImplementationsMap = new HashMap<Class<?>, List<Class<?>>>();
    _daoImplementationsMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _daoImplementationsMap.put(ActivityDao.class, ActivityDao_Impl.getRequiredConverters());
    // StoreEntityDao is served by StoreDao, not by an _Impl class, matching the instance that
    // getStoreDao creates.
    _daoImplementationsMap.put(StoreEntityDao.class, StoreDao.getRequiredConverters());
    _daoImplementationsMap.put(AnalyticsMessageDao.class, AnalyticsMessageDao_Impl.getRequiredConverters());
    return _daoImplementationsMap;
  }

  // Double-checked locking: the first null check skips the lock once the DAO exists, and the
  // second, under the database's monitor, stops two racing threads from each building a StoreDao.
  // The other three getters follow the same pattern.
  @Override
  public StoreEntityDao getStoreDao() {
    if (_storeDao != null) {
      return _storeDao;
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = new StoreDao(this);
        }
        return _storeDao;
      }
    }
  }

  @Override
  public ActivityDao getActivityDao() {
    if (_activityDao != null) {
      return _activityDao;
    } else {
      synchronized(this) {
        if(_activityDao == null) {
          _activityDao = new ActivityDao_Impl(this);
        }
        return _activityDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public AnalyticsMessageDao getAnalyticsMessageDao() {
    if (_analyticsMessageDao != null) {
      return _analyticsMessageDao;
    } else {
      synchronized(this) {
        if(_analyticsMessageDao == null) {
          _analyticsMessageDao = new AnalyticsMessageDao_Impl(this);
        }
        return _analyticsMessageDao;
      }
    }
  }

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 12 and the identity hash that createAllTables stores in room_master_table are
    // passed here; Room compares a stored hash with these to spot a file whose schema differs from
    // this code.
    final RoomOpenDelegate _openCallback = new RoomOpenDelegate(12, "26a74356b6482a21deeefbee26592640", "4c3908c56dee4a46fdb634b056ab732a") {
      @Override
      public void createAllTables(SQLiteConnection _db) {
        // Nullability and the key here must match onValidateSchema: message_id is the primary key,
        // and type, timestamp and is_new are the only other NOT NULL columns.
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `message` (`inbox` TEXT, `message_id` TEXT NOT NULL, `channel_id` TEXT, `title` TEXT, `image` TEXT, `message` TEXT, `url` TEXT, `event_payload` TEXT, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
        // Composite index on inbox then timestamp; its name and columns are also checked in
        // onValidateSchema, so renaming it here alone makes validation fail.
        SQLite.execSQL(_db, "CREATE INDEX IF NOT EXISTS `message_inbox_timestamp` ON `message` (`inbox`, `timestamp`)");
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `analytics_message` (`keyword` TEXT, `message_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`message_id`))");
        SQLite.execSQL(_db, "CREATE INDEX IF NOT EXISTS `analytics_message_keyword_type_timestamp` ON `analytics_message` (`keyword`, `type`, `timestamp`)");
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `activity` (`project_id` TEXT NOT NULL, PRIMARY KEY(`project_id`))");
        // Same statement StoreTableMigration runs, so a fresh install and a migrated version 11
        // file end with an identical store table.
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS `store` (`store_id` TEXT NOT NULL, `last_update_time` INTEGER NOT NULL, PRIMARY KEY(`store_id`))");
        SQLite.execSQL(_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single row with id 42 and overwrites its hash instead of failing on
        // the existing key.
        SQLite.execSQL(_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26a74356b6482a21deeefbee26592640')");
      }

      @Override
      public void dropAllTables(SQLiteConnection _db) {
        // Drops only the four entity tables; room_master_table is left in place.
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `message`");
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `analytics_message`");
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `activity`");
        SQLite.execSQL(_db, "DROP TABLE IF EXISTS `store`");
      }

      @Override
      public void onPreMigrate(final SQLiteConnection _db) {
        // The schema lists no FTS shadow tables, yet the trigger cleanup still runs before
        // migrating.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection _db) {
      }

      @Override
      public void onCreate(SQLiteConnection _db) {
      }

      // Change tracking is set up each time the database is opened.
      @Override
      public void onOpen(SQLiteConnection _db) {
        internalInitInvalidationTracker(_db);
      }

      @Override
      public ValidationResult onValidateSchema(SQLiteConnection _db) {
        // Each Column records name, SQL type, NOT NULL flag and primary-key position (1 for
        // message_id, 0 for the rest); TableInfo.equals compares these against what the open file
        // reports.
        final Map<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(11);
        _columnsMessage.put("inbox", new TableInfo.Column("inbox", "TEXT", false, 0, null, 1));
        _columnsMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        _columnsMessage.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, 1));
        _columnsMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMessage.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsMessage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsMessage.put("event_payload", new TableInfo.Column("event_payload", "TEXT", false, 0, null, 1));
        _columnsMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        // No table declares foreign keys, so every expected foreign-key set in this method is
        // empty.
        final HashSet _foreignKeysMessage = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
        // The index is non-unique and both columns ascend, matching the plain CREATE INDEX in
        // createAllTables.
        _indicesMessage.add(new TableInfo.Index("message_inbox_timestamp", false, Arrays.asList("inbox", "timestamp"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          // Checking stops at the first mismatching table; the message names the table and its
          // entity class and prints the expected and found descriptions for diagnosis.
          return new ValidationResult(false, "message(tw.com.selrimex.data.MessageData).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final Map<String, TableInfo.Column> _columnsAnalyticsMessage = new HashMap<String, TableInfo.Column>(4);
        _columnsAnalyticsMessage.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, 1));
        _columnsAnalyticsMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        _columnsAnalyticsMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsAnalyticsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysAnalyticsMessage = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesAnalyticsMessage = new HashSet<TableInfo.Index>(1);
        _indicesAnalyticsMessage.add(new TableInfo.Index("analytics_message_keyword_type_timestamp", false, Arrays.asList("keyword", "type", "timestamp"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoAnalyticsMessage = new TableInfo("analytics_message", _columnsAnalyticsMessage, _foreignKeysAnalyticsMessage, _indicesAnalyticsMessage);
        final TableInfo _existingAnalyticsMessage = TableInfo.read(_db, "analytics_message");
        if (!_infoAnalyticsMessage.equals(_existingAnalyticsMessage)) {
          return new ValidationResult(false, "analytics_message(tw.com.selrimex.data.AnalyticsMessageData).\n"
                  + " Expected:\n" + _infoAnalyticsMessage + "\n"
                  + " Found:\n" + _existingAnalyticsMessage);
        }
        // activity has a single TEXT key column and no indexes, the shape MIGRATION_9_10 creates.
        final Map<String, TableInfo.Column> _columnsActivity = new HashMap<String, TableInfo.Column>(1);
        _columnsActivity.put("project_id", new TableInfo.Column("project_id", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysActivity = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivity = new TableInfo("activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
        final TableInfo _existingActivity = TableInfo.read(_db, "activity");
        if (!_infoActivity.equals(_existingActivity)) {
          return new ValidationResult(false, "activity(tw.com.selrimex.data.ActivityData).\n"
                  + " Expected:\n" + _infoActivity + "\n"
                  + " Found:\n" + _existingActivity);
        }
        // store needs a NOT NULL store_id key and a NOT NULL last_update_time, the shape
        // StoreTableMigration creates for version 11 files.
        final Map<String, TableInfo.Column> _columnsStore = new HashMap<String, TableInfo.Column>(2);
        _columnsStore.put("store_id", new TableInfo.Column("store_id", "TEXT", true, 1, null, 1));
        _columnsStore.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysStore = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStore = new TableInfo("store", _columnsStore, _foreignKeysStore, _indicesStore);
        final TableInfo _existingStore = TableInfo.read(_db, "store");
        if (!_infoStore.equals(_existingStore)) {
          return new ValidationResult(false, "store(tw.com.selrimex.data.plus.StoreData).\n"
                  + " Expected:\n" + _infoStore + "\n"
                  + " Found:\n" + _existingStore);
        }
        // Reached only when all four tables match.
        return new ValidationResult(true, null);
      }
    };
    return _openCallback;
  }

  @Override
  public void clearAllTables() {
    // Deletes rows from the same four tables the invalidation tracker watches; false is passed
    // since no table declares foreign keys.
    super.performClear(false, "message", "analytics_message", "activity", "store");
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty as the schema has no FTS shadow tables and no views, so only the four
    // entity tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message","analytics_message","activity","store");
  }

  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    // The only automatic step is 11 to 12; the 9 to 10 and 10 to 11 steps are the Migration fields
    // on FeebeeDatabase and are not part of this list.
    _autoMigrations.add(new StoreTableMigration());
    return _autoMigrations;
  }
}
