/*
 * Keeps one HiddenNotificationDatabase per process in a static field, reached through the eagerly
 * built singleton INSTANCE. Both accessors are synchronized on that instance, so concurrent first
 * calls build the database only once.
 */
package com.quameza.base.db.hidden_notifications;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class HiddenNotificationDatabaseProvider {
    /**
     * File name Room gives the database on disk; it differs from the table name notification.
     */
    private static final String DB_NAME = "hidden_notification";

    private static HiddenNotificationDatabase database;

    private static final HiddenNotificationDatabaseProvider INSTANCE;

    static {
        INSTANCE = new HiddenNotificationDatabaseProvider();
    }

    private HiddenNotificationDatabaseProvider() {

    }

    public static HiddenNotificationDatabaseProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The Context is used only when a database is built; later calls return the cached one
     * whatever Context they pass.
     */
    public synchronized HiddenNotificationDatabase getDatabase(Context context) {
        // Rebuilt when not created yet or already closed
        if (database == null || !database.isOpen()) {
            database = Room.databaseBuilder(context, HiddenNotificationDatabase.class, DB_NAME).build();
        }

        return database;
    }

    /**
     * The callback is attached only when this call builds the database. If getDatabase or an
     * earlier call built it first, the callback is never registered.
     */
    public synchronized HiddenNotificationDatabase getDatabaseWithCallback(Context context, RoomDatabase.Callback callback) {
        if (database == null) {
            database = Room.databaseBuilder(context, HiddenNotificationDatabase.class, DB_NAME)
                .addCallback(callback)
                .build();
        }
        return database;
    }
}
