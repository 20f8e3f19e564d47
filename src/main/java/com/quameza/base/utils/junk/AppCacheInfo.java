/*
 * Holds one app's cache entry for the junk list: package, app name, size in bytes and path, typed
 * as SYSTEM_CACHE. Both public constructors reach the no-argument one, which sets that type. The
 * Parcel constructor instead takes the type from the parcel. The parcel round trip relies on
 * JunkItem writing its type and check state first, then this class adding its four fields in a
 * fixed order that the Parcel constructor mirrors.
 */
package com.quameza.base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

public class AppCacheInfo extends JunkItem {

    private String appName; //应用名称
    private String packageName; //应用包名
    private long size; //占用空间
    private String path;

    public AppCacheInfo() {
        setType(SYSTEM_CACHE);
    }

    public AppCacheInfo(String packageName, String appName, long size, String path) {
        // Runs the no-argument constructor first, so the type is already SYSTEM_CACHE before the
        // fields are filled.
        this();
        this.packageName = packageName;
        this.appName = appName;
        this.size = size;
        this.path = path;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Only package and size appear; for package p and size 2048 this gives "[ p, 2048B ]".
        return "[ " + packageName + ", " + size + "B ]";
    }

    public static final Parcelable.Creator<AppCacheInfo> CREATOR = new Parcelable.Creator<AppCacheInfo>() {
        @Override
        public AppCacheInfo createFromParcel(Parcel source) {
            return new AppCacheInfo(source);
        }

        @Override
        public AppCacheInfo[] newArray(int size) {
            return new AppCacheInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout is JunkItem's type and check state, then packageName, appName, size, path.
        // The Parcel constructor must read them in this exact order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.packageName);
        dest.writeString(this.appName);
        dest.writeLong(this.size);
        dest.writeString(this.path);
    }

    protected AppCacheInfo(Parcel in) {
        super(in);
        this.packageName = in.readString();
        this.appName = in.readString();
        this.size = in.readLong();
        this.path = in.readString();
    }
}
