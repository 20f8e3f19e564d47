package com.quameza.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that runs outside any activity or service.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
