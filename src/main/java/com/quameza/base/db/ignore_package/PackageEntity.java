/*
 * Room entity for one row of the package table: an auto-numbered uid, a package name kept distinct
 * by the unique index, and an added flag. Room builds rows through the one-argument constructor
 * and fills uid and added by setters; the two-argument constructor is for callers only.
 */
package com.quameza.base.db.ignore_package;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "package", indices = {@Index(value = "package_name", unique = true)})
public class PackageEntity {

    // 0 means not yet stored; on insert it becomes NULL so SQLite assigns the id.
    @PrimaryKey(autoGenerate = true)
    private int uid;

    @ColumnInfo(name = "package_name")
    private String packageName;

    @ColumnInfo(name = "add")
    private boolean added;

    public PackageEntity(String packageName) {
        this.packageName = packageName;
    }

    @Ignore
    public PackageEntity(String packageName, boolean added) {
        this.packageName = packageName;
        this.added = added;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUid() {
        return uid;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
