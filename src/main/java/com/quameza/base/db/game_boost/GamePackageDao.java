/*
 * Room DAO for game_package, declaring batch insert, delete, a full listing and a lookup by name;
 * GamePackageDaoImpl runs each call.
 */
package com.quameza.base.db.game_boost;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.quameza.base.db.CommonDao;

import java.util.List;

@Dao
public interface GamePackageDao extends CommonDao {

    /**
     * A name already stored breaks the unique index and aborts the whole call.
     */
    @Insert
    void insert(GamePackage... gamePackages);

    /**
     * Matches the row by uid only.
     */
    @Delete
    void delete(GamePackage gamePackage);

    @Query("SELECT * FROM game_package")
    List<GamePackage> getAll();

    /**
     * Returns null when no row has that name.
     */
    @Query("SELECT * FROM game_package WHERE package_name = :packageName")
    GamePackage findByPackageName(String packageName);
}
