/*
 * Room database holding only the package table at schema version 1. Schema export is off.
 */
package com.quameza.applock.db.package_locked;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {LockedPackage.class}, version = 1, exportSchema = false)
public abstract class LockedPackageDatabase extends RoomDatabase {
    public abstract LockedPackageDao getLockedPackageDao();
}
