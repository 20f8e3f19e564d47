/*
 * Room DAO for the notification table: batch insert returning new ids, delete by uid and a full
 * listing.
 */
package com.quameza.base.db.hidden_notifications;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.quameza.base.db.CommonDao;

import java.util.List;

@Dao
public interface HiddenNotificationDao extends CommonDao {

    /**
     * Returns one row id per argument, in the same order.
     */
    @Insert
    long[] insert(HiddenNotification... notifications);

    /**
     * Matches by uid only.
     */
    @Delete
    void delete(HiddenNotification notification);

    @Query("SELECT * FROM notification")
    List<HiddenNotification> getAll();
}
