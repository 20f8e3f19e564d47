/*
 * Implements PackageDao with prepared statements over the given RoomDatabase. The constructor
 * builds one insertion adapter and one deletion adapter that bind PackageEntity fields to
 * positional parameters. insertAll and delete wrap them in a transaction, so a failure leaves
 * nothing half written. The two readers take a pooled query, find columns by name, and rebuild
 * entities through the one-argument constructor plus setters, always closing the cursor and
 * releasing the query.
 */
package com.quameza.base.db.ignore_package;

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

public final class PackageDaoImpl implements PackageDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<PackageEntity> __deletionAdapterOfPackageEntity;
    private final EntityInsertionAdapter<PackageEntity> __insertionAdapterOfPackageEntity;

    public PackageDaoImpl(RoomDatabase _db) {
        this.__db = _db;
        this.__insertionAdapterOfPackageEntity = new EntityInsertionAdapter<PackageEntity>(_db) {
            @Override
            public void bind(SupportSQLiteStatement statement, PackageEntity value) {
                // A uid of 0 becomes NULL through nullif in the SQL, so SQLite assigns the next
                // id; any other uid is inserted as given.
                statement.bindLong(1, value.getUid());
                if (value.getPackageName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPackageName());
                }
                // The boolean is stored as 1 or 0 in the INTEGER add column.
                statement.bindLong(3, value.isAdded() ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a duplicate package_name or uid throw a constraint exception, and
                // insertAll's transaction then rolls back the whole batch.
                return "INSERT OR ABORT INTO `package` (`uid`,`package_name`,`add`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.__deletionAdapterOfPackageEntity = new EntityDeletionOrUpdateAdapter<PackageEntity>(_db) {
            @Override
            public void bind(SupportSQLiteStatement statement, PackageEntity value) {
                // Rows match only by uid, so an entity that was never inserted (uid 0) deletes
                // nothing.
                statement.bindLong(1, value.getUid());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `package` WHERE `uid` = ?";
            }
        };
    }

    @Override
    public void insertAll(PackageEntity... packages) {
        // Throws when called inside a suspending transaction, which this blocking code cannot
        // join.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPackageEntity.insert(packages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(PackageEntity packageEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfPackageEntity.handle(packageEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<PackageEntity> getAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM package", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "add");
            // Capacity is the row count; an empty table gives an empty list, not null.
            List<PackageEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                PackageEntity _item = new PackageEntity(_cursor.getString(_cursorIndexOfPackageName));
                _item.setUid(_cursor.getInt(_cursorIndexOfUid));
                // Any nonzero add value reads as true.
                _item.setAdded(_cursor.getInt(_cursorIndexOfAdded) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PackageEntity findByName(String packageName) {
        // added starts true and turns false only when the stored add is 0, the same
        // nonzero-is-true rule getAll uses.
        boolean added = true;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM package WHERE package_name = ?", 1);
        // A null name binds NULL, and package_name = NULL is never true in SQL, so a null argument
        // always returns null, even when rows with NULL names exist.
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "add");
            PackageEntity _result = null;
            // Only the first row is read; the unique index allows at most one row for each
            // non-null name.
            if (_cursor.moveToFirst()) {
                PackageEntity _item = new PackageEntity(_cursor.getString(_cursorIndexOfPackageName));
                _item.setUid(_cursor.getInt(_cursorIndexOfUid));
                if (_cursor.getInt(_cursorIndexOfAdded) == 0) {
                    added = false;
                }
                _item.setAdded(added);
                _result = _item;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
