/*
 * Query contract for the package table, implemented by PackageDaoImpl; each write runs in its own
 * transaction, and findByName returns null when no row matches.
 */
package com.quameza.base.db.ignore_package;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.quameza.base.db.CommonDao;

import java.util.List;

@Dao
public interface PackageDao extends CommonDao {

    @Query("SELECT * FROM package")
    List<PackageEntity> getAll();


    @Query("SELECT * FROM package WHERE package_name = :packageName")
    PackageEntity findByName(String packageName);


    @Insert
    void insertAll(PackageEntity... packageEntities);


    @Delete
    void delete(PackageEntity packageEntity);

}
