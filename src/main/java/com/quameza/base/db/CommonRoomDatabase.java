/*
 * Base Room database that hands out one DAO of type T through getDao.
 */
package com.quameza.base.db;

import androidx.room.RoomDatabase;

public abstract class CommonRoomDatabase<T extends CommonDao> extends RoomDatabase {
    public abstract T getDao();
}
