/*
 * Keeps static counts of ad closes in preferences and reports one key event through ObvadexAgent.
 * init must run first, because each other method uses the stored context. The key event is guarded
 * by a persisted flag, so it is sent at most once per stored preferences.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;

import com.dnstatistics.sdk.agent.ObvadexAgent;
import com.dnstatistics.sdk.agent.ObvadexConfigure;
import com.alnedex.ui.utils.AlnedexSPUtils;
import com.alnedex.umeng.UMengManager;
import com.umeng.analytics.MobclickAgent;

public class EventStrategyManager {
    private static final String CAN_POST_KEY_EVENT = "CAN_POST_KEY_EVENT";
    private static Context context = null;
    private static int rewardCloseCount = 0;
    private static int tableCloseCount = 0;
    private static final String REWARD_CLOSE_COUNT = "REWARD_CLOSE_COUNT";
    private static final String TABLE_CLOSE_COUNT = "TABLE_CLOSE_COUNT";

    public static void init(Context appContext) {
        context = appContext;
        rewardCloseCount = AlnedexSPUtils.getInt(appContext, REWARD_CLOSE_COUNT, 0);
        tableCloseCount = AlnedexSPUtils.getInt(context, TABLE_CLOSE_COUNT, 0);
    }

    /**
     * The cast needs the context passed to init to be an Application.
     */
    public static void postActiveEvent() {
        UMengManager.init(context, "YOUR_UMENG_APP_KEY", "alnedex", false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        ObvadexConfigure.init((Application) context, "alnedex", "YOUR_OBVADEX_APP_ID");
        ObvadexConfigure.setLogEnabled(false);
    }

    public static void onRewardVideoClose() {
        rewardCloseCount++;
        AlnedexSPUtils.putInt(context, REWARD_CLOSE_COUNT, rewardCloseCount);
        // The first close only records the count; the second and later closes call postKeyEvent.
        if (rewardCloseCount < 2) {
            return;
        }
        postKeyEvent();
    }

    public static void onTableVideoClose() {
    }

    public static void postKeyEvent() {
        // The flag defaults to true and is written false after sending, so later calls send
        // nothing.
        if (AlnedexSPUtils.getBoolean(context, CAN_POST_KEY_EVENT, true)) {
            ObvadexAgent.onEvent(context, "pay");
            AlnedexSPUtils.putBoolean(context, CAN_POST_KEY_EVENT, false);
        }
    }
}
