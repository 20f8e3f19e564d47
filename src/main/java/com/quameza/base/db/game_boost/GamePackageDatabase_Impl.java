/*
 * Concrete Room database for game_package. createOpenHelper wraps a RoomOpenHelper whose delegate
 * creates, drops and validates the schema and relays create, open and destructive-migration events
 * to registered callbacks. createInvalidationTracker names the observed table. The DAO is built
 * lazily, once per database, through double-checked locking on a volatile field. clearAllTables
 * empties the table, then checkpoints and compacts the file.
 */
package com.quameza.base.db.game_boost;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class GamePackageDatabase_Impl extends GamePackageDatabase {
  /**
   * volatile so a DAO published by one thread is fully visible to others on the unlocked fast
   * path.
   */
  private volatile GamePackageDao gamePackageDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The empty maps mean there are no shadow tables or views; only game_package changes are
    // tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game_package");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) matches the version in @Database, so RoomOpenHelper compares it with the file's
    // stored version to decide between create, migrate or plain open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game_package` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT)");
        // The index name must equal the one expected in onValidateSchema, or validation fails on
        // the next open.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_game_package_package_name` ON `game_package` (`package_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored identity hash is the same string passed as the first hash below;
        // RoomOpenHelper compares them on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd671f8958926072b8ca73388cfaa29f5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the drop, callbacks receive onDestructiveMigration, and the helper then recreates
        // the tables.
        _db.execSQL("DROP TABLE IF EXISTS `game_package`");
        if (GamePackageDatabase_Impl.this.mCallbacks != null) {
          int _size = GamePackageDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            GamePackageDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (GamePackageDatabase_Impl.this.mCallbacks != null) {
          int _size = GamePackageDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            GamePackageDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both see the open connection.
        GamePackageDatabase_Impl.this.mDatabase = _db;
        GamePackageDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (GamePackageDatabase_Impl.this.mCallbacks != null) {
          int _size = GamePackageDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            GamePackageDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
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
        final HashMap<String, TableInfo.Column> _columnsGamePackage = new HashMap<String, TableInfo.Column>(2);
        // The third argument marks NOT NULL and the fourth is the primary key position, so uid is
        // the only key column.
        _columnsGamePackage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsGamePackage.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGamePackage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGamePackage = new HashSet<TableInfo.Index>(1);
        _indicesGamePackage.add(new TableInfo.Index("index_game_package_package_name", true, Arrays.asList("package_name")));
        final TableInfo _infoGamePackage = new TableInfo("game_package", _columnsGamePackage, _foreignKeysGamePackage, _indicesGamePackage);
        // Reads the live table description; any difference in columns, keys or indices fails
        // validation with both versions in the message.
        final TableInfo _existingGamePackage = TableInfo.read(_db, "game_package");
        if (! _infoGamePackage.equals(_existingGamePackage)) {
          return new RoomOpenHelper.ValidationResult(false, "game_package(com.quameza.base.db.game_boost.GamePackage).\n"
                  + " Expected:\n" + _infoGamePackage + "\n"
                  + " Found:\n" + _existingGamePackage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d671f8958926072b8ca73388cfaa29f5", "94fd318d2569ccd98d0e7d0e9831d474");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder's configuration creates the actual SQLite helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public GamePackageDao getGamePackageDao() {
    // Unlocked fast path; the second check inside the lock stops two threads each building a DAO.
    if (gamePackageDao != null) {
      return gamePackageDao;
    } else {
      synchronized(this) {
        if(gamePackageDao == null) {
          gamePackageDao = new GamePackageDaoImpl(this);
        }
        return gamePackageDao;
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
      // Deletes rows but keeps the table, index and AUTOINCREMENT bookkeeping.
      _db.execSQL("DELETE FROM `game_package`");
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
