package com.dorvalor.plugin.core.util;

import com.dorvalor.plugin.config.ConfigManager;
import com.dorvalor.plugin.core.ReportDispatcher;

/**
 * Used by ConfigManager.updateConfig before the config is reloaded: the string names a report
 * item whose "reported today" mark is cleared, so the reload may report it again.
 */
public class ConfigCleaner {

    public static void clean(String name) {
        ReportDispatcher.getInstance(ConfigManager.getInstance().getContext()).forget(name);
    }
}
