/*
 * Implements GamePackageDao over a RoomDatabase. The constructor builds two statement adapters
 * once, and insert and delete reuse them, each inside its own transaction. getAll and
 * findByPackageName take a pooled query, map each cursor row to a GamePackage and close the cursor
 * and release the query in finally. Each DAO method first asserts it is not inside a suspending
 * transaction.
 */
package com.quameza.base.db.game_boost;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class GamePackageDaoImpl implements GamePackageDao {
  private final RoomDatabase db;

  /**
   * Its bind order must match the column list in createQuery: index 1 is uid, index 2 is
   * package_name.
   */
  private final EntityInsertionAdapter<GamePackage> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<GamePackage> deletionAdapter;

  public GamePackageDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<GamePackage>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an unset uid of 0 into NULL so AUTOINCREMENT picks the key, while a
        // nonzero uid is stored as given. OR ABORT makes a duplicate package_name throw instead of
        // being skipped.
        return "INSERT OR ABORT INTO `game_package` (`uid`,`package_name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GamePackage value) {
        stmt.bindLong(1, value.getUid());
        // A null name is stored as SQL NULL, and SQLite's unique index treats NULLs as distinct,
        // so several rows may hold one.
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<GamePackage>(db) {
      @Override
      public String createQuery() {
        // Deletes by primary key alone: the object's package name plays no part, and a uid with no
        // row deletes nothing.
        return "DELETE FROM `game_package` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GamePackage value) {
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  public void insert(GamePackage... gamePackages) {
    db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful ran. An exception on any item, such
    // as a duplicate name, therefore rolls back the earlier items of the same call.
    db.beginTransaction();
    try {
      insertionAdapter.insert(gamePackages);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(GamePackage gamePackage) {
    db.assertNotSuspendingTransaction();
    // Same transaction pattern as insert, so a failing delete leaves the table unchanged.
    db.beginTransaction();
    try {
      deletionAdapter.handle(gamePackage);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<GamePackage> getAll() {
    final String _sql = "SELECT * FROM game_package";
    // The pooled query has 0 arguments and must go back through release, which the finally block
    // does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Indexes are looked up by name once, so the mapping does not depend on column order; a
      // missing column throws.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<GamePackage> _result = new ArrayList<GamePackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GamePackage _item;
        final String _tmpPackageName;
        // The name is read first because it is the constructor argument; uid is set afterwards.
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item = new GamePackage(_tmpPackageName);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GamePackage findByPackageName(String packageName) {
    final String _sql = "SELECT * FROM game_package WHERE package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1.
    int _argIndex = 1;
    // A null argument binds NULL, and package_name = NULL is never true in SQL, so a null name
    // always yields null.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final GamePackage _result;
      // Only the first row is read; the unique index allows at most one match.
      if(_cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _result = new GamePackage(_tmpPackageName);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
