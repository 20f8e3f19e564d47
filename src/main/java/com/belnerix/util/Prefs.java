/*
 * Wraps one private SharedPreferences file for int settings. getInstance makes a new wrapper on
 * each call, but every wrapper reads the same named file. putInt saves with apply, so the new
 * value can be read at once and reaches the disk later.
 */
package com.belnerix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The quick-swipe settings (edge side and size), kept in their own preferences file.
 */
public class Prefs {
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("quick_swipe", Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context) {
        return new Prefs(context);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public int getIntValue(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
