package com.dorvalor.plugin.core.util;

import com.dorvalor.plugin.config.ConfigManager;
import com.dorvalor.plugin.core.ReportDispatcher;
import com.dorvalor.plugin.core.util.thread.ThreadPool;
import com.dorvalor.plugin.settings.AdConfig;

/**
 * Runs a config's report items through ReportDispatcher. The work goes to the pool, because
 * ConfigManager calls schedule on the caller's thread and again on the main thread.
 */
public class TaskScheduler {
    private static TaskScheduler instance;

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void schedule(final AdConfig adConfig) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                ReportDispatcher.getInstance(ConfigManager.getInstance().getContext())
                        .report(adConfig, adConfig.getReportItems());
            }
        });
    }
}
