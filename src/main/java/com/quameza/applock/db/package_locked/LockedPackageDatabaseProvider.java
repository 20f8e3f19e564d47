/*
 * Builds LockedPackageDatabase instances on the file name held in DATABASE_NAME. It is a single
 * eagerly created instance. The instance holds no database itself, so each build call returns a
 * new database object over the same file.
 */
package com.quameza.applock.db.package_locked;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class LockedPackageDatabaseProvider {
    private static final String DATABASE_NAME = "locked_package";

    private static final LockedPackageDatabaseProvider INSTANCE = new LockedPackageDatabaseProvider();

    private LockedPackageDatabaseProvider() {
    }

    public static LockedPackageDatabaseProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Callers must keep and reuse the returned database; calling this again creates another Room
     * instance rather than returning a cached one.
     */
    public LockedPackageDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context, LockedPackageDatabase.class, DATABASE_NAME).build();
    }

    /**
     * Same as buildDatabase, but the callback is registered so it receives the create, open and
     * destructive-migration events passed on by the open helper.
     */
    public LockedPackageDatabase buildDatabaseWithCallback(Context context, RoomDatabase.Callback callback) {
        return Room.databaseBuilder(context, LockedPackageDatabase.class, DATABASE_NAME).addCallback(callback).build();
    }
}
