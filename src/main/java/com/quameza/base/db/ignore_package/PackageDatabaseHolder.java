package com.quameza.base.db.ignore_package;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class PackageDatabaseHolder {

    private final static PackageDatabaseHolder INSTANCE = new PackageDatabaseHolder();
    private final static String DB_NAME = "ignore_package";
    /**
     * One instance is shared by all callers, and getDatabase may replace it.
     */
    private static IgnorePackageDatabase database;

    private PackageDatabaseHolder() {

    }

    public static PackageDatabaseHolder getInstance() {
        return INSTANCE;
    }

    public synchronized IgnorePackageDatabase getDatabase(Context context) {
        // A new database is built when none exists yet or the last one was closed; the context
        // passed on that call is the one used.
        if (database == null || !database.isOpen()) {
            database = Room
                    .databaseBuilder(context, IgnorePackageDatabase.class, DB_NAME)
                    .build();
        }
        return database;
    }

    /**
     * The callback is attached only when no database exists yet. An existing instance is returned
     * unchanged without the callback.
     */
    public synchronized IgnorePackageDatabase getDatabaseWithCallback(Context context, RoomDatabase.Callback callback) {
        if (database == null) {
            database = Room
                    .databaseBuilder(context, IgnorePackageDatabase.class, DB_NAME)
                    .addCallback(callback)
                    .build();
        }
        return database;
    }

}
