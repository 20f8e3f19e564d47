package com.quameza.one.cleaner.app;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The app's Application in tests. ButterKnife drops clicks until a reset it posts runs; a reset
 * left queued by an earlier test is dropped with that test's looper, so each test starts with
 * clicks enabled.
 */
public class TestBoosterOneApplication extends BoosterOneApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
