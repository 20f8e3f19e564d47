/*
 * Implements LockedPackageDao on a RoomDatabase. Writes go through three statement adapters built
 * once in the constructor. Each adapter binds an entity's fields into a parameterised SQL
 * statement, and each write runs inside its own transaction. Reads run a pooled query, map each
 * cursor row back into a LockedPackage field by field, and always close the cursor and release the
 * statement.
 */
package com.quameza.applock.db.package_locked;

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

public final class LockedPackageDao_Impl implements LockedPackageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LockedPackage> __insertionAdapterOfLockedPackage;

  private final EntityDeletionOrUpdateAdapter<LockedPackage> __deletionAdapterOfLockedPackage;

  private final EntityDeletionOrUpdateAdapter<LockedPackage> __updateAdapterOfLockedPackage;

  public LockedPackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds uid, package_name, locked and setUnLock in that order, matching the column list in the
    // INSERT.
    this.__insertionAdapterOfLockedPackage = new EntityInsertionAdapter<LockedPackage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so a new entity gets an autoincremented id. A
        // duplicate package_name aborts the statement with a constraint error.
        return "INSERT OR ABORT INTO `package` (`uid`,`package_name`,`locked`,`setUnLock`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockedPackage value) {
        // Booleans are bound as 1 or 0, and a null name as SQL NULL.
        stmt.bindLong(1, value.getUid());
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSetUnLock() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
      }
    };
    this.__deletionAdapterOfLockedPackage = new EntityDeletionOrUpdateAdapter<LockedPackage>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on uid alone, so an entity still holding uid 0 deletes nothing.
        return "DELETE FROM `package` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockedPackage value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfLockedPackage = new EntityDeletionOrUpdateAdapter<LockedPackage>(__db) {
      @Override
      public String createQuery() {
        // Rows are found by uid, and every column is overwritten with the entity's current values,
        // including setting uid to itself.
        return "UPDATE OR ABORT `package` SET `uid` = ?,`package_name` = ?,`locked` = ?,`setUnLock` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockedPackage value) {
        stmt.bindLong(1, value.getUid());
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        final int _tmp;
        _tmp = value.isLocked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSetUnLock() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // Parameter 5 is the WHERE uid; it is bound from the same getter as parameter 1.
        stmt.bindLong(5, value.getUid());
      }
    };
  }

  @Override
  public void delete(LockedPackage lockedPackage) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, endTransaction runs without setTransactionSuccessful and the delete
    // is rolled back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfLockedPackage.handle(lockedPackage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(LockedPackage... locked) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple returns the number of rows changed, so entities whose uid matches no row
      // add 0 to the total.
      _total += __updateAdapterOfLockedPackage.handleMultiple(locked);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(LockedPackage... locked) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction. If any one fails, for example on a duplicate name,
      // none of the batch is kept.
      __insertionAdapterOfLockedPackage.insert(locked);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LockedPackage> getAll() {
    final String _sql = "SELECT * FROM package";
    // The query has zero bind arguments; the pooled statement must be released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfSetUnLock = CursorUtil.getColumnIndexOrThrow(_cursor, "setUnLock");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<LockedPackage> _result = new ArrayList<LockedPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LockedPackage _item;
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item = new LockedPackage(_tmpPackageName);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        // Any non-zero stored integer reads as true, and only 0 reads as false.
        _tmpLocked = _tmp != 0;
        _item.setLocked(_tmpLocked);
        final boolean _tmpSetUnLock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSetUnLock);
        _tmpSetUnLock = _tmp_1 != 0;
        _item.setSetUnLock(_tmpSetUnLock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LockedPackage findByPackageName(String packageName) {
    final String _sql = "SELECT * FROM package WHERE package_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL, and `package_name = NULL` matches no row in SQL, so the method then
    // returns null.
    if (packageName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
      final int _cursorIndexOfSetUnLock = CursorUtil.getColumnIndexOrThrow(_cursor, "setUnLock");
      final LockedPackage _result;
      // Only the first row is read; with no rows the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _result = new LockedPackage(_tmpPackageName);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final boolean _tmpLocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocked);
        _tmpLocked = _tmp != 0;
        _result.setLocked(_tmpLocked);
        final boolean _tmpSetUnLock;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSetUnLock);
        _tmpSetUnLock = _tmp_1 != 0;
        _result.setSetUnLock(_tmpSetUnLock);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
