/*
 * Opens the single SQLite database behind crash_info and exposes a Repository that forwards
 * inserts, reads and deletes to CrashInfoDao with this helper. getInstance creates one shared
 * helper on the application context, so every caller shares one connection source.
 */
package com.garvabex.crashreporter.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The database that holds the crash_info table, and the calls the senders and the retrier use
 * on it through CrashInfoDao.
 */
public class CrashReporter extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "crash_reporter.db";
    private static final int DATABASE_VERSION = 1;

    private static CrashReporter instance;

    private final Repository repository = new Repository();

    private CrashReporter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized, so two threads that both see null cannot build two helpers.
     */
    public static synchronized CrashReporter getInstance(Context context) {
        if (instance == null) {
            instance = new CrashReporter(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CrashInfoDao.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, losing every stored event.
        db.execSQL(CrashInfoDao.DROP_TABLE_SQL);
        onCreate(db);
    }

    public Repository getRepository() {
        return repository;
    }

    /**
     * Returns the same Repository object as getRepository.
     */
    public Repository eventDao() {
        return repository;
    }

    public class Repository {

        public void insert(CrashEvent crashEvent) {
            CrashInfoDao.insertCrashInfo(CrashReporter.this, crashEvent);
        }

        public List<CrashEvent> getAllCrashInfo() {
            return CrashInfoDao.getAllCrashInfo(CrashReporter.this);
        }

        /**
         * Rows are matched by timestamp passed as a string, so events sharing a timestamp are
         * removed together.
         */
        public void deleteCrashInfo(String timestamp) {
            CrashInfoDao.deleteCrashInfo(CrashReporter.this, timestamp);
        }
    }
}
