/*
 * Implements HiddenNotificationDao over a RoomDatabase. The constructor builds insert and delete
 * adapters once; each write reuses one inside its own transaction. getAll takes a pooled query,
 * maps every cursor row through setters into a HiddenNotification and closes the cursor and
 * releases the query in finally. Each method first asserts it is not inside a suspending
 * transaction.
 */
package com.quameza.base.db.hidden_notifications;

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

public final class HiddenNotificationDaoImpl implements HiddenNotificationDao {
  private final RoomDatabase db;

  /**
   * Its bind order must match the column list: uid, package_name, title, content, checked at
   * indexes 1 to 5.
   */
  private final EntityInsertionAdapter<HiddenNotification> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<HiddenNotification> deletionAdapter;

  public HiddenNotificationDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<HiddenNotification>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an unsaved uid of 0 into NULL so AUTOINCREMENT assigns the key. The
        // table has no unique index, so equal notifications are stored as separate rows.
        return "INSERT OR ABORT INTO `notification` (`uid`,`package_name`,`title`,`content`,`checked`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiddenNotification value) {
        stmt.bindLong(1, value.getUid());
        // Each null text field is stored as SQL NULL; the three text columns allow it.
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        final int _tmp;
        // The boolean becomes 1 or 0 to fit the NOT NULL INTEGER column.
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<HiddenNotification>(db) {
      @Override
      public String createQuery() {
        // Deletes by primary key alone; the text fields and flag are ignored.
        return "DELETE FROM `notification` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiddenNotification value) {
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  public long[] insert(HiddenNotification... notifications) {
    db.assertNotSuspendingTransaction();
    // The transaction commits only after setTransactionSuccessful. If any insert throws, the
    // earlier ones in the same call roll back and no ids are returned.
    db.beginTransaction();
    try {
      // The ids come back in argument order; the objects' own uid fields stay 0 unless the caller
      // sets them.
      final long[] _result = insertionAdapter.insertAndReturnIdsArray(notifications);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(HiddenNotification notification) {
    db.assertNotSuspendingTransaction();
    // Same transaction pattern as insert, so a failing delete leaves the table unchanged.
    db.beginTransaction();
    try {
      deletionAdapter.handle(notification);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<HiddenNotification> getAll() {
    final String _sql = "SELECT * FROM notification";
    // The pooled query has 0 arguments and must go back through release, which the finally block
    // does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Indexes are looked up by name once, so the mapping ignores column order; a missing column
      // throws.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<HiddenNotification> _result = new ArrayList<HiddenNotification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HiddenNotification _item;
        // Built with the no-argument constructor; every field is then filled from the cursor.
        _item = new HiddenNotification();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        // Any nonzero stored value reads as true, for example 1 becomes true and 0 becomes false.
        _tmpChecked = _tmp != 0;
        _item.setChecked(_tmpChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
