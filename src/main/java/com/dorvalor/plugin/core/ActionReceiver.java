package com.dorvalor.plugin.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by ConfigManager for the config's actions; it only logs what it receives.
 */
public class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("dorvalor", "received " + intent.getAction() + " name=" + intent.getStringExtra("name"));
    }
}
