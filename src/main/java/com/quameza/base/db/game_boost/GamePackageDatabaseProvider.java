/*
 * Keeps one GamePackageDatabase per process in a static field, reached through the eagerly built
 * singleton INSTANCE. Both accessors are synchronized on that instance, so concurrent first calls
 * build the database only once.
 */
package com.quameza.base.db.game_boost;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class GamePackageDatabaseProvider {
    /**
     * File name Room gives the database on disk.
     */
    private static final String DB_NAME = "game_package";

    private static GamePackageDatabase database;

    private static final GamePackageDatabaseProvider INSTANCE;

    static {
        INSTANCE = new GamePackageDatabaseProvider();
    }

    private GamePackageDatabaseProvider() {

    }

    public static GamePackageDatabaseProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The Context is used only when a database is built; later calls return the cached one
     * whatever Context they pass.
     */
    public synchronized GamePackageDatabase getDatabase(Context context) {
        // Rebuilt when not created yet or already closed
        if (database == null || !database.isOpen()) {
            database = Room.databaseBuilder(context, GamePackageDatabase.class, DB_NAME).build();
        }

        return database;
    }

    /**
     * The callback is attached only when this call builds the database. If getDatabase or an
     * earlier call built it first, the callback is never registered.
     */
    public synchronized GamePackageDatabase getDatabaseWithCallback(Context context, RoomDatabase.Callback callback) {
        if (database == null) {
            database = Room.databaseBuilder(context, GamePackageDatabase.class, DB_NAME)
                    .addCallback(callback)
                    .build();
        }
        return database;
    }
}
