/*
 * Concrete Room database for the notification table. createOpenHelper wraps a RoomOpenHelper whose
 * delegate creates, drops and validates the five-column schema and relays create, open and
 * destructive-migration events to registered callbacks. createInvalidationTracker names the
 * observed table. The DAO is built lazily, once per database, through double-checked locking on a
 * volatile field. clearAllTables deletes every row, then checkpoints and compacts the file.
 */
package com.quameza.base.db.hidden_notifications;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class HiddenNotificationDatabase_Impl extends HiddenNotificationDatabase {
  /**
   * volatile so a DAO published by one thread is fully visible to others on the unlocked fast
   * path.
   */
  private volatile HiddenNotificationDao hiddenNotificationDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The empty maps mean there are no shadow tables or views; only notification changes are
    // tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) matches the version in @Database, so RoomOpenHelper compares it with the file's
    // stored version to decide between create, migrate or plain open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // checked is NOT NULL while the text columns allow NULL; onValidateSchema expects exactly
        // these flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `title` TEXT, `content` TEXT, `checked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored identity hash is the same string passed as the first hash below;
        // RoomOpenHelper compares them on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bef0f9adbed9b78d184d1695e0618243')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the drop, callbacks receive onDestructiveMigration, and the helper then recreates
        // the tables.
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        if (HiddenNotificationDatabase_Impl.this.mCallbacks != null) {
          int _size = HiddenNotificationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            HiddenNotificationDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (HiddenNotificationDatabase_Impl.this.mCallbacks != null) {
          int _size = HiddenNotificationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            HiddenNotificationDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both see the open connection.
        HiddenNotificationDatabase_Impl.this.mDatabase = _db;
        HiddenNotificationDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (HiddenNotificationDatabase_Impl.this.mCallbacks != null) {
          int _size = HiddenNotificationDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            HiddenNotificationDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before migrating; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(5);
        // The third argument marks NOT NULL and the fourth is the primary key position, so uid is
        // the only key column and checked is non-null without being a key.
        _columnsNotification.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNotification.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsNotification.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        // The table has no index, so an index added to the live table would fail validation.
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        // Reads the live table description; any mismatch fails validation with both versions in
        // the message.
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        if (! _infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notification(com.quameza.base.db.hidden_notifications.HiddenNotification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bef0f9adbed9b78d184d1695e0618243", "9bdc381c9741392a760530ccffe6becd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder's configuration creates the actual SQLite helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public HiddenNotificationDao getHiddenNotificationDao() {
    // Unlocked fast path; the second check inside the lock stops two threads each building a DAO.
    if (hiddenNotificationDao != null) {
      return hiddenNotificationDao;
    } else {
      synchronized(this) {
        if(hiddenNotificationDao == null) {
          hiddenNotificationDao = new HiddenNotificationDaoImpl(this);
        }
        return hiddenNotificationDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes rows but keeps the table and AUTOINCREMENT bookkeeping, so new uids keep counting
      // up.
      _db.execSQL("DELETE FROM `notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the write-ahead log is flushed into the
      // main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
