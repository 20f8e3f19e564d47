/*
 * Room database declaration with one package table; getDao gives the shared CommonRoomDatabase
 * contract the same DAO that dao() returns.
 */
package com.quameza.base.db.ignore_package;

import androidx.room.Database;

import com.quameza.base.db.CommonRoomDatabase;

@Database(entities = {PackageEntity.class}, version = 1, exportSchema = false)
public abstract class IgnorePackageDatabase extends CommonRoomDatabase<PackageDao> {

    public abstract PackageDao dao();

    @Override
    public PackageDao getDao() {
        return dao();
    }
}
