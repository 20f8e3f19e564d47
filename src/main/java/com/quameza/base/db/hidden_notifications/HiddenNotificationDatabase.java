/*
 * Room database with the single HiddenNotification table at schema version 1. getDao forwards to
 * getHiddenNotificationDao, so generic callers get the same DAO.
 */
package com.quameza.base.db.hidden_notifications;

import androidx.room.Database;

import com.quameza.base.db.CommonRoomDatabase;

@Database(entities = {HiddenNotification.class}, version = 1, exportSchema = false)
public abstract class HiddenNotificationDatabase extends CommonRoomDatabase<HiddenNotificationDao> {

    @Override
    public HiddenNotificationDao getDao() {
        return getHiddenNotificationDao();
    }

    public abstract HiddenNotificationDao getHiddenNotificationDao();
}
