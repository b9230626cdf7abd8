package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TopOn ad SDK's entry point: it only logs the settings it is given.
 */
public class ATSDK {
    private static final String TAG = "TopOn";

    public static void setNetworkLogDebug(boolean debug) {
        Log.d(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.d(TAG, "integrationChecking");
    }

    public static void init(Context context, String appId, String appKey) {
        Log.d(TAG, "init appId=" + appId + " appKey=" + appKey);
    }
}
