package com.quameza.one.cleaner.app.storages.duplicate_photo.blurry;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared worker thread; tasks run one after another in the order they were given.
 */
public class BackgroundExecutor implements Executor {
    private static final BackgroundExecutor instance = new BackgroundExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
