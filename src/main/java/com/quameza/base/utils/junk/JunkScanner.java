package com.quameza.base.utils.junk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.greenrobot.greendao.database.StandardDatabase;

import com.quameza.base.BaseApplication;
import com.quameza.base.bean.DaoMaster;
import com.quameza.base.storage.FileUtils;
import com.quameza.base.utils.packages.AppInfo;
import com.quameza.base.utils.packages.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds junk on external storage: the cache folders of installed apps, log files, empty folders
 * and the folders that the junk rules name for installed apps.
 */
public class JunkScanner {
    /**
     * The rules database (tables rule and package_info), copied from the app's assets on first use.
     */
    private static final String RULES_DATABASE = "junk_rules.db";

    /**
     * The non-empty Android/data/<package>/cache folders of the installed apps.
     */
    public static List<AppCacheInfo> findAppCacheDirs(Context context) {
        List<AppCacheInfo> caches = new ArrayList<>();
        File[] appDirs = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (appDirs == null) {
            return caches;
        }
        for (File appDir : appDirs) {
            AppInfo appInfo = PackageUtils.getAppInfo(context, appDir.getName());
            String path = new File(appDir, "cache").getAbsolutePath();
            long size = FileUtils.calculateSize(path);
            if (appInfo != null && size > 0) {
                caches.add(new AppCacheInfo(appInfo.getPackageName(), appInfo.getAppName(), size, path));
            }
        }
        return caches;
    }

    /**
     * Every .log file on external storage, as one item with their total size.
     */
    public static LogsInfo collectLogFiles(Context context) {
        List<String> logFiles = new ArrayList<>();
        long size = 0;
        for (File file : listTree(Environment.getExternalStorageDirectory())) {
            if (file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".log")) {
                logFiles.add(file.getAbsolutePath());
                size += file.length();
            }
        }
        return new LogsInfo(logFiles, size);
    }

    /**
     * The folders on external storage that hold nothing.
     */
    public static List<String> findEmptyDirs(Context context) {
        List<String> emptyDirs = new ArrayList<>();
        for (File file : listTree(Environment.getExternalStorageDirectory())) {
            String[] names = file.list();
            if (names != null && names.length == 0) {
                emptyDirs.add(file.getAbsolutePath());
            }
        }
        return emptyDirs;
    }

    /**
     * The rules of installed apps whose folders hold something, each with that size.
     */
    public static List<Rule> getInstalledRules() {
        Context context = BaseApplication.getContext();
        FileUtils.copyDatabaseFromAssets(context, RULES_DATABASE);
        SQLiteDatabase db = context.openOrCreateDatabase(RULES_DATABASE, Context.MODE_PRIVATE, null);
        List<Rule> rules = new ArrayList<>();
        try {
            for (Rule rule : new DaoMaster(new StandardDatabase(db)).newSession().getRuleDao().loadAll()) {
                rule.setSize(FileUtils.calculateSize(rule.getAbsoluteDir()));
                if (!rule.isIgnore() && !rule.isNeedUninstall() && rule.getSize() > 0
                        && PackageUtils.isInstalled(context, rule.getPkg())) {
                    rules.add(rule);
                }
            }
        } finally {
            db.close();
        }
        return rules;
    }

    private static List<File> listTree(File dir) {
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                files.add(child);
                files.addAll(listTree(child));
            }
        }
        return files;
    }
}
