/*
 * Keeps an in-memory list of locked-package rows and gives access to the Room database that stores
 * them, through a single lazily created instance. The constructor builds the database and fills
 * the list on a background thread, and the database's onOpen callback sets a volatile ready flag.
 * Methods that query the database poll that flag through waitForDatabase first. isPackageLocked
 * and isPackageFlagged read only the cached list, and the setters change cached entries and then
 * write them back on new threads. setPackageState, insert and delete go straight to the database,
 * so the cache reflects their changes only after reloadLockedPackages.
 */
package com.quameza.applock;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.quameza.applock.db.package_locked.LockedPackage;
import com.quameza.applock.db.package_locked.LockedPackageDatabase;
import com.quameza.applock.db.package_locked.LockedPackageDatabaseProvider;

import java.util.List;

public class AppLockManager {

    /**
     * Created by the first getInstance call; the Application passed to later calls is ignored.
     */
    private static AppLockManager instance = null;
    private Application application;
    private PackageManager packageManager;
    /**
     * Cache read by isPackageLocked and isPackageFlagged; it stays null until initDatabase
     * finishes, and those checks return false meanwhile.
     */
    private List<LockedPackage> lockedPackages;
    private LockedPackageDatabase database;
    /**
     * Volatile so the write made from the database callback is seen by the polling loops running
     * on other threads.
     */
    private volatile boolean databaseReady;

    private AppLockManager() {}

    /**
     * Returns before the database exists, because initDatabase runs on its own thread.
     */
    private AppLockManager(Application application) {
        this.application = application;
        packageManager = application.getPackageManager();
        new Thread(() -> {
            initDatabase(application);
        }).start();
    }

    public static AppLockManager getInstance(Application application) {
        if (instance == null) {
            instance = new AppLockManager(application);
        }
        return instance;
    }

    /**
     * Runs on the worker thread: it assigns database first and then loads every row into the
     * cache.
     */
    private void initDatabase(Application application) {
        database = LockedPackageDatabaseProvider.getInstance()
                .buildDatabaseWithCallback(application.getApplicationContext(), new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                        super.onCreate(supportSQLiteDatabase);
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        super.onOpen(db);
                        // This is the only place databaseReady becomes true, so every caller of
                        // waitForDatabase blocks until onOpen has run.
                        databaseReady = true;
                    }
                });
        lockedPackages = database.getLockedPackageDao().getAll();
    }

    /**
     * Does nothing if initDatabase has not assigned database yet or it is already closed.
     */
    public void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    // 任务线程
    private void updateLockedPackage(LockedPackage lockedPackage) {
        database.getLockedPackageDao().update(lockedPackage);
    }

    // 任务线程
    private void updateLockedPackageWhenReady(LockedPackage lockedPackage) {
        waitForDatabase();
        database.getLockedPackageDao().update(lockedPackage);
    }

    //锁定
    private void setLockedFlag(String packageName, boolean locked) {
        if (lockedPackages != null) {
            LockedPackage lockedPackage = null;
            for (LockedPackage p : lockedPackages) {
                if (p.getPackageName().equals(packageName)) {
                    p.setLocked(locked);
                    lockedPackage = p;
                    break;
                }
            }
            if (lockedPackage != null) {
                LockedPackage finalLockedPackage = lockedPackage;
                new Thread(() -> updateLockedPackageWhenReady(finalLockedPackage)).start();
            }
        }
    }

    /**
     * Sleeps in 200 ms steps until onOpen has run, blocking the calling thread; for example, a
     * flag set 450 ms in is seen after the third sleep. An interrupt is printed and the loop goes
     * on.
     */
    private void waitForDatabase() {
        while (!databaseReady) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads fresh rows from the database and leaves the cache untouched.
     */
    public List<LockedPackage> getAllLockedPackages() {
        waitForDatabase();
        return database.getLockedPackageDao().getAll();
    }

    /**
     * Does not touch the cache, so isPackageLocked sees the new rows only after
     * reloadLockedPackages.
     */
    public void insertLockedPackages(LockedPackage... lockedPackages) {
        waitForDatabase();
        database.getLockedPackageDao().insert(lockedPackages);
    }

    /**
     * Issues one DAO delete per argument; with no arguments it only waits.
     */
    public void deleteLockedPackages(LockedPackage... lockedPackages) {
        waitForDatabase();
        for (LockedPackage lockedPackage : lockedPackages) {
            database.getLockedPackageDao().delete(lockedPackage);
        }
    }

    /**
     * True if any cached entry with this name has its locked flag set.
     */
    public boolean isPackageLocked(String packageName) {
        if (lockedPackages != null) {
            for (LockedPackage p : lockedPackages) {
                if (p.getPackageName().equals(packageName)) {
                    if (p.isLocked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isPackageLocked, but it tests the setUnLock flag.
     */
    public boolean isPackageFlagged(String packageName) {
        if (lockedPackages != null) {
            for (LockedPackage p : lockedPackages) {
                if (p.getPackageName().equals(packageName)) {
                    if (p.isSetUnLock()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void lockPackage(String packageName) {
        setLockedFlag(packageName, true);
    }

    // 解除
    public void setPackageLocked(String packageName, boolean lock) {
        if (lockedPackages == null) {
            return;
        }
        LockedPackage lockedPackage = null;
        for (LockedPackage p : lockedPackages) {
            if (p.getPackageName().equals(packageName)) {
                p.setSetUnLock(lock);
                lockedPackage = p;
            }
        }
        if (lockedPackage != null) {
            LockedPackage finalLockedPackage = lockedPackage;
            new Thread(() -> updateLockedPackage(finalLockedPackage)).start();
        }
    }

    public void unlockPackage(String packageName) {
        setLockedFlag(packageName, false);
    }

    // 挂锁
    public void setPackageState(String packageName, boolean lock) {
        waitForDatabase();
        LockedPackage lockedPackage = database.getLockedPackageDao().findByPackageName(packageName);
        // An app installed after the table was filled has no row yet.
        if (lockedPackage == null) {
            database.getLockedPackageDao().insert(new LockedPackage(packageName));
            lockedPackage = database.getLockedPackageDao().findByPackageName(packageName);
        }
        lockedPackage.setLocked(lock);
        database.getLockedPackageDao().update(lockedPackage);
        database.getLockedPackageDao().findByPackageName(packageName);
    }

    /**
     * Replaces the cache with a fresh read, picking up changes from insert, delete and
     * setPackageState.
     */
    public void reloadLockedPackages() {
        waitForDatabase();
        lockedPackages = database.getLockedPackageDao().getAll();
    }

}
