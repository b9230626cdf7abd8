/*
 * Checks, under Robolectric, that the wrappers for the game platform SDK and for the Kuaishou and
 * Toutiao SDKs pass the game's values on. It reads what each SDK wrote to the Android log through
 * ShadowLog rather than inspecting the SDK objects. The logs helper turns a tag's entries into
 * their message strings, so each check compares plain strings or lists.
 */
package com.alnedex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.alnedex.jiuyou.JiuYouSdkUtils;
import com.alnedex.spread.KuaiShouManager;
import com.alnedex.spread.TouTiaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The game platform, Kuaishou and Toutiao SDKs get what the game hands on. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {

    @Test
    public void jiuYouInitAndExitReachThePlatform() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JiuYouSdkUtils sdk = new JiuYouSdkUtils(activity);
        sdk.initSdk(4242);
        // One init must leave exactly one success line under the JiuYou tag, and the game id must
        // be the first thing the UC SDK logs.
        assertEquals(List.of("九游初始化成功"), logs("JiuYou"));
        assertEquals("setGameId 4242", logs("UCGameSdk").get(0));
        sdk.endSdk();
        List<String> sdkLogs = logs("UCGameSdk");
        // The exit call from endSdk is the last UCGameSdk entry, logged with a null argument.
        assertEquals("exit null", sdkLogs.get(sdkLogs.size() - 1));
        // A wrapper built with a null activity adds no second success line, so the JiuYou log
        // still holds only the first init's line.
        new JiuYouSdkUtils(null).initSdk(1);
        assertEquals(List.of("九游初始化成功"), logs("JiuYou"));
    }

    @Test
    public void kuaiShouAndTouTiaoGetTheirSettings() {
        Context context = RuntimeEnvironment.getApplication();
        KuaiShouManager.init(context, "ks-id", "game", true);
        KuaiShouManager.onAppActive();
        KuaiShouManager.onNextDayStay();
        KuaiShouManager.onPagePause();
        KuaiShouManager.onPageResume();
        // The order counts: the Turbo log must hold the init line and then the four event calls in
        // the order they were made.
        assertEquals(List.of("init appId=ks-id appName=game debug=true", "onAppActive",
                "onNextDayStay", "onPagePause", "onPageResume"), logs("Turbo"));
        TouTiaoManager.init(context, "tt-id", "ch1");
        // contains rather than equals, because AppLog may hold other entries besides the init
        // line.
        assertEquals(true, logs("AppLog").contains("init appId=tt-id channel=ch1"));
    }

    private static List<String> logs(String tag) {
        // ShadowLog keeps entries for the whole test, so each call returns everything logged under
        // the tag so far, not just new lines.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
