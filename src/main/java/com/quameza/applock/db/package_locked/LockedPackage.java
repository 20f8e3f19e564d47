/*
 * Room entity for one row of the package table: an integer id that SQLite assigns, a package name,
 * and two boolean flags stored as integer columns. Rows are read and written only through
 * LockedPackageDao.
 */
package com.quameza.applock.db.package_locked;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique index on package_name allows at most one row per name, so inserting a second entity
 * with an existing name fails.
 */
@Entity(tableName = "package", indices = {@Index(value = "package_name", unique = true)})
public class LockedPackage {
    @PrimaryKey(autoGenerate = true)
    private int uid;

    @ColumnInfo(name = "package_name")
    private String packageName;

    private boolean locked;

    private boolean setUnLock;

    // Only the name is set; uid stays 0, which insert binds as NULL so that SQLite picks a fresh
    // id.
    public LockedPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUid() {
        return uid;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSetUnLock() {
        return setUnLock;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSetUnLock(boolean setUnLock) {
        this.setUnLock = setUnLock;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
