package com.alnedex.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * Hands the app's UMeng setup and events to the UMeng SDK.
 */
public class UMengManager {

    public static void init(Context context, String appKey, String channel, boolean isLog) {
        UMConfigure.setLogEnabled(isLog);
        // No push secret is used.
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void onEvent(Context context, String name, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, name, map);
    }
}
