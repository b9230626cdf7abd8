package com.bytedance.applog;

import android.util.Log;

/**
 * Stand-in for the Toutiao AppLog SDK's init settings: it keeps the app id, channel and logger,
 * and logs the other settings.
 */
public class InitConfig {
    private static final String TAG = "AppLog";
    final String appId;
    final String channel;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        Log.d(TAG, "setUriConfig " + uriConfig);
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
        Log.d(TAG, "setEnablePlay " + enablePlay);
    }

    public void setAutoStart(boolean autoStart) {
        Log.d(TAG, "setAutoStart " + autoStart);
    }
}
