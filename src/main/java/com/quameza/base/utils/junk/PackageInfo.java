package com.quameza.base.utils.junk;

/**
 * A row of table package_info: an app's name and its package.
 */
public class PackageInfo {
    private String appName;
    private String pkg;

    public PackageInfo(String appName, String pkg) {
        this.appName = appName;
        this.pkg = pkg;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
