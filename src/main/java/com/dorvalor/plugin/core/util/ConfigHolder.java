package com.dorvalor.plugin.core.util;

import org.json.JSONObject;

/**
 * The config JSON the host app last gave through ConfigManager.setJsonConfig; null until then.
 * AdConfigLoader.load reads it.
 */
public class ConfigHolder {
    public static volatile JSONObject config;
}
