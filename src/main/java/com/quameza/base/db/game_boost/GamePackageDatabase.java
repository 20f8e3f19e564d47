/*
 * Room database with the single GamePackage table at schema version 1. getDao forwards to
 * getGamePackageDao, so generic callers get the same DAO.
 */
package com.quameza.base.db.game_boost;

import androidx.room.Database;

import com.quameza.base.db.CommonRoomDatabase;

@Database(entities = {GamePackage.class}, version = 1, exportSchema = false)
public abstract class GamePackageDatabase extends CommonRoomDatabase<GamePackageDao> {

    @Override
    public GamePackageDao getDao() {
        return getGamePackageDao();
    }

    public abstract GamePackageDao getGamePackageDao();

}
