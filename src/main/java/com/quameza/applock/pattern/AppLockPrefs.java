/*
 * Wraps the "app_lock" preferences file behind one shared instance with typed getters and putters.
 * Any screen or service reads and writes the same keys through it. getInstance takes its context
 * from BaseApplication, so that context must be available before first use.
 */
package com.quameza.applock.pattern;

import android.content.Context;
import android.content.SharedPreferences;

import com.quameza.base.BaseApplication;

/**
 * The app lock's settings and state, and the times the tools last ran.
 */
public class AppLockPrefs {
    private static AppLockPrefs instance;
    private final SharedPreferences prefs;

    private AppLockPrefs(Context context) {
        prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized AppLockPrefs getInstance() {
        if (instance == null) {
            instance = new AppLockPrefs(BaseApplication.getContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Returns defaultValue when the key is absent. A key stored under another type makes
        // SharedPreferences throw.
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        // apply updates the in-memory values at once and writes to disk later, so a get right
        // after a put already sees the new value.
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
