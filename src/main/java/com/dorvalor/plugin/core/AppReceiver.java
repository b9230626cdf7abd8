package com.dorvalor.plugin.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvalor.plugin.config.ConfigManager;

/**
 * Registered by ConfigManager for the app's own action (built from its package name); a broadcast
 * of it asks the plugin to refresh its config.
 */
public class AppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConfigManager.getInstance().fetchAndApply(context);
    }
}
