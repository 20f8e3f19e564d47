package com.quameza.base.utils.packages;

import android.graphics.drawable.Drawable;

import com.quameza.base.bean.BaseCheckBean;

/**
 * An installed app as the lists show it. appSize stays 0 until PackageUtils.fillStorageStats.
 */
public class AppInfo extends BaseCheckBean {
    private final String packageName;
    private final String appName;
    private final Drawable icon;
    private long appSize;

    public AppInfo(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }
}
