package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Toutiao AppLog analytics SDK: it logs what it is given and hands one line to
 * the config's logger on init.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config) {
        String line = "init appId=" + config.appId + " channel=" + config.channel;
        Log.d(TAG, line);
        if (config.logger != null) {
            config.logger.log(line, null);
        }
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
