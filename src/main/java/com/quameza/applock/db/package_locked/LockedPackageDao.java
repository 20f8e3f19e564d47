/*
 * Declares the queries on the package table: read all rows, look one up by name, and insert,
 * update or delete entities matched by uid.
 */
package com.quameza.applock.db.package_locked;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface LockedPackageDao {
    @Query("SELECT * FROM package")
    List<LockedPackage> getAll();

    @Delete
    void delete(LockedPackage lockedPackage);

    @Update
    int update(LockedPackage... locked);

    @Insert
    void insert(LockedPackage... locked);

    /**
     * Returns null when no row has this name; the unique index means there is never more than one
     * match.
     */
    @Query("SELECT * FROM package WHERE package_name = :packageName")
    LockedPackage findByPackageName(String packageName);
}
