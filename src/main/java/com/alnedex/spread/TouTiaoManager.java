/*
 * Starts the AppLog library once with the given app id and channel, using URI config 0, a logger
 * that drops every message, and play and auto start enabled.
 */
package com.alnedex.spread;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;

/**
 * 头条
 */
public class TouTiaoManager {
    public static void init(Context context,String touTiaoID,String channel){
        InitConfig config = new InitConfig(touTiaoID,channel);
        config.setUriConfig(0);
        // The logger body is empty, so every message and throwable the library passes to it is
        // discarded.
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {

            }
        });
        config.setEnablePlay(true);
        config.setAutoStart(true);
        AppLog.init(context, config);
    }
}
