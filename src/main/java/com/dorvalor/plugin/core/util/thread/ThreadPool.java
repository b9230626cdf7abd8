package com.dorvalor.plugin.core.util.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The plugin's one shared background executor. It has a single thread, so tasks run one at a time
 * in the order they were queued (setJsonConfig's parse runs before a later fetchAndApply).
 */
public class ThreadPool {
    private static ThreadPool instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    public void execute(Runnable runnable, long delayMs) {
        this.executor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }
}
