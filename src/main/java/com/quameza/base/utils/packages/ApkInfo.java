package com.quameza.base.utils.packages;

import android.graphics.drawable.Drawable;

import com.quameza.base.bean.BaseCheckBean;

/**
 * An APK file found on storage, or a section header of the APK list (type 1 and 2).
 */
public class ApkInfo extends BaseCheckBean {
    private int type;
    private String fileName;
    private String versionName;
    private Drawable icon;
    private boolean installed;
    private String fileSize;
    private String filePath;

    public ApkInfo() {
    }

    ApkInfo(String fileName, String versionName, Drawable icon, boolean installed) {
        this.fileName = fileName;
        this.versionName = versionName;
        this.icon = icon;
        this.installed = installed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVersionName() {
        return versionName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isInstalled() {
        return installed;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
