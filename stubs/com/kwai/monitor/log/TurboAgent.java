package com.kwai.monitor.log;

import android.util.Log;

/**
 * Stand-in for the Kuaishou Turbo attribution SDK: the config and events are only logged.
 */
public class TurboAgent {
    private static final String TAG = "Turbo";

    public static void init(TurboConfig config) {
        Log.d(TAG, "init appId=" + config.appId + " appName=" + config.appName + " debug=" + config.enableDebug);
    }

    public static void onAppActive() {
        Log.d(TAG, "onAppActive");
    }

    public static void onNextDayStay() {
        Log.d(TAG, "onNextDayStay");
    }

    public static void onPagePause() {
        Log.d(TAG, "onPagePause");
    }

    public static void onPageResume() {
        Log.d(TAG, "onPageResume");
    }
}
