package com.dnstatistics.sdk.agent;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Obvadex analytics SDK's setup: the settings are only logged.
 */
public class ObvadexConfigure {
    private static final String TAG = "Obvadex";

    public static void init(Application application, String channel, String appId) {
        Log.d(TAG, "init channel=" + channel + " appId=" + appId);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.d(TAG, "setLogEnabled " + enabled);
    }
}
