/*
 * Concrete Room database for LockedPackageDatabase. createOpenHelper supplies the SQL that
 * creates, drops and checks the package table, and forwards lifecycle events to registered
 * callbacks. createInvalidationTracker watches that table for changes. getLockedPackageDao lazily
 * creates one shared DAO per database instance. clearAllTables empties the table and then compacts
 * the file.
 */
package com.quameza.applock.db.package_locked;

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

public final class LockedPackageDatabase_Impl extends LockedPackageDatabase {
  /**
   * volatile so that a DAO published under the lock in getLockedPackageDao is seen fully built by
   * threads reading it without the lock.
   */
  private volatile LockedPackageDao lockedPackageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uid is INTEGER PRIMARY KEY AUTOINCREMENT and the flags are NOT NULL; package_name is the
        // only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `package` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `locked` INTEGER NOT NULL, `setUnLock` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_package_package_name` ON `package` (`package_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity string that matches the first string passed to RoomOpenHelper below,
        // which Room compares on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0356f86381d880555a3c6176269f07f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the table loses all rows; registered callbacks are told through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `package`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored and the invalidation tracker set up before user callbacks
        // run, so that callbacks querying through Room find it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: uid is the only primary-key column (position 1) and only package_name
        // may be null. The one index is the unique index on package_name.
        final HashMap<String, TableInfo.Column> _columnsPackage = new HashMap<String, TableInfo.Column>(4);
        _columnsPackage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPackage.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        _columnsPackage.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, 1));
        _columnsPackage.put("setUnLock", new TableInfo.Column("setUnLock", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackage = new HashSet<TableInfo.Index>(1);
        _indicesPackage.add(new TableInfo.Index("index_package_package_name", true, Arrays.asList("package_name")));
        final TableInfo _infoPackage = new TableInfo("package", _columnsPackage, _foreignKeysPackage, _indicesPackage);
        final TableInfo _existingPackage = TableInfo.read(_db, "package");
        // On a mismatch the result carries both the expected and the found table descriptions, and
        // opening the database fails with them in the message.
        if (!_infoPackage.equals(_existingPackage)) {
          return new RoomOpenHelper.ValidationResult(false, "package(com.quameza.applock.db.package_locked.LockedPackage).\n"
                  + " Expected:\n" + _infoPackage + "\n"
                  + " Found:\n" + _existingPackage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d0356f86381d880555a3c6176269f07f", "05e518df3b2556f194e9e588305989dc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name)
        .callback(_openCallback).build();
    // The helper comes from the factory in the configuration, so the same schema code works with
    // any SupportSQLiteOpenHelper factory.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the package table is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "package");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `package`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint runs whether or not the delete committed. VACUUM is skipped while
      // an outer transaction is still open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LockedPackageDao getLockedPackageDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The second null
    // check under the lock stops two threads from each creating one.
    if (lockedPackageDao != null) {
      return lockedPackageDao;
    } else {
      synchronized(this) {
        if(lockedPackageDao == null) {
          lockedPackageDao = new LockedPackageDao_Impl(this);
        }
        return lockedPackageDao;
      }
    }
  }
}
