package com.unity3d.player;

import static com.unity3d.player.MainScreenTest.logs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnedex.topon.adutils.FeedAdTopOnManage;
import com.alnedex.topon.view.FeedAdInterface;
import com.alnedex.ui.utils.AlnedexSPUtils;
import com.anythink.banner.api.ATBannerView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TopOnHelper with a started MyActivity: reward, full-screen and interstitial
 * videos, feed, banner (and the main screen's banner strip), splash, spoken text and UMeng events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TopOnHelperTest.ShadowUm.class)
public class TopOnHelperTest {

    /** Captures the UMeng events the app sends. */
    @Implements(MobclickAgent.class)
    public static class ShadowUm {
        /**
         * Every event name in call order. It is static, so start() clears it before each test.
         */
        static List<String> names = new ArrayList<>();
        /**
         * Only the map of the latest event, so assertions on it check the most recent call. It is
         * not cleared between tests.
         */
        static Map<String, Object> last;

        @Implementation
        protected static void onEventObject(Context c, String name, Map<String, Object> map) {
            names.add(name);
            last = map;
        }
    }

    private MyActivity a;
    private TopOnHelper h;

    /**
     * Nulls TopOnHelper's private static instance field so that getInstance in start() does not
     * return the helper from an earlier test. It is package-visible so other tests can reset the
     * helper too.
     */
    static void freshHelper() throws Exception {
        Field f = TopOnHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        // The first null is the receiver, which is ignored for a static field.
        f.set(null, null);
    }

    @Before
    public void start() throws Exception {
        freshHelper();
        ShadowUm.names.clear();
        // setup() runs the activity through create, start and resume, as on a real launch.
        a = Robolectric.buildActivity(MyActivity.class).setup().get();
        // Lets the loads that the stubs posted during startup deliver their callbacks, so ads are
        // ready before a test shows one.
        ShadowLooper.idleMainLooper();
        h = TopOnHelper.getInstance();
    }

    /**
     * Counts matches as pieces minus one. The limit -1 keeps trailing empty pieces, so "a x b x"
     * split on "x" gives 3 pieces and a count of 2. msg is a regex, so it must hold no
     * metacharacters to count literally.
     */
    private static int count(String tag, String msg) {
        return logs(tag).split(msg, -1).length - 1;
    }

    @Test
    public void rewardVideoCallsBackCountsClosesAndPostsPayOnce() {
        for (int i = 1; i <= 3; i++) {
            // Lets the reload posted after the previous show finish, so each show finds a ready
            // ad.
            ShadowLooper.idleMainLooper();
            // Only the first show uses tag "1"; the later two use "2".
            h.showRewardVideo(a, i == 1 ? "1" : "2");
            assertEquals(i, AlnedexSPUtils.getInt(a, "REWARD_CLOSE_COUNT", 0));
            // "onEvent pay" appears 0 times after the first close and 1 time after the second and
            // third, so it is sent once, when the close count reaches 2.
            assertEquals(i < 2 ? 0 : 1, count("Obvadex", "onEvent pay"));
        }
        // Only the tag "1" show calls back into Unity.
        assertEquals(1, count("Unity", "UnitySendMessage JaveCallUnity ReceiveCallBack 1"));
        // Each show sends show_reward then finish_rewad, so indices 4 and 5 belong to the third
        // show.
        assertEquals("[show_reward, finish_rewad]", ShadowUm.names.subList(4, 6).toString());
        assertEquals("finish_rewad", ShadowUm.last.get("finish_rewad"));
        // No idle before this call, so the reload is not done and nothing is shown: the count
        // stays at 3.
        h.showRewardVideo(a, "1");
        assertEquals(3, count("TopOn", "reward video show"));
    }

    @Test
    public void rewardCloseCountSurvivesRestart() {
        AlnedexSPUtils.putInt(a, "REWARD_CLOSE_COUNT", 1);
        // Re-running onCreate imitates a restart. The count of 1 has to be read back from storage
        // for the next close to reach 2 and post pay.
        a.getApplication().onCreate();
        h.showRewardVideo(a, "2");
        assertEquals(1, count("Obvadex", "onEvent pay"));
    }

    @Test
    public void fullVideoCallsBackOnlyForTag0AndReloads() {
        h.showFullVideo(a, "0");
        assertEquals("[show_fullscreen, finish_fullscreen]", ShadowUm.names.toString());
        // Tag "0" calls back into Unity once and sends both full-screen events.
        assertEquals(1, count("Unity", "ReceiveCallBack 1"));
        ShadowLooper.idleMainLooper();
        h.showFullVideo(a, "1");
        assertEquals(2, count("TopOn", "interstitial show " + ADIdsConfig.FULL_VIDEO_AD));
        // The broader "ReceiveCallBack" count stays at 1, so the tag "1" show made no callback.
        assertEquals(1, count("Unity", "ReceiveCallBack"));
    }

    @Test
    public void tableVideoShowsWhenReadyElseLoadsAndReloadsAfterClose() {
        String load = "interstitial load " + ADIdsConfig.TABLE_AD;
        h.showTableVideo(a, "0");
        // Called again without idling, so no ad is ready and this call loads instead of showing.
        h.showTableVideo(a, "0");
        assertEquals(1, count("TopOn", "interstitial show " + ADIdsConfig.TABLE_AD));
        // Three loads: one at startup, the reload after the first close, and the one from the call
        // that found nothing ready.
        assertEquals(3, count("TopOn", load));
        ShadowLooper.idleMainLooper();
        h.showTableVideo(a, "0");
        assertEquals(2, count("TopOn", "interstitial show " + ADIdsConfig.TABLE_AD));
        // Table videos never call back into Unity, even with tag "0".
        assertEquals(0, count("Unity", "ReceiveCallBack"));
    }

    @Test
    public void feedShowPutsRenderedAdInContainerAndHidingReloads() {
        // Child 2 of mUnityPlayer is the feed container; child 1 is the banner strip.
        ViewGroup feed = (ViewGroup) a.mUnityPlayer.getChildAt(2);
        h.showFeedAd(a, 300, 200);
        TextView title = feed.getChildAt(0).findViewById(com.alnedex.topon.R.id.native_ad_title);
        assertEquals("广告 " + ADIdsConfig.FEED_AD, title.getText().toString());
        assertEquals(View.VISIBLE, feed.getVisibility());
        h.doFeedContainer(false);
        // Hiding is posted to the main thread, so it only shows after idling. It sets INVISIBLE,
        // not GONE.
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, feed.getVisibility());
        assertEquals(3, count("TopOn", "native load"));
    }

    @Test
    public void feedShownTwiceFromAnotherThreadAddsTheRenderedAdOnce() throws Exception {
        // Reloads get no fill, so only the ad rendered at start is there to show.
        Field m = TopOnHelper.class.getDeclaredField("feedAdTopOnManage");
        Field i = FeedAdTopOnManage.class.getDeclaredField("feedAdInterface");
        m.setAccessible(true);
        i.setAccessible(true);
        // Swaps in a manager with an empty placement id, so every request fails, and reuses the
        // old manager's FeedAdInterface so callbacks still reach the helper.
        m.set(h, new FeedAdTopOnManage(a, "", 0, 0, (FeedAdInterface) i.get(m.get(h))));
        // Calls from a thread other than the main one, as Unity would, with the two shows back to
        // back.
        Thread unity = new Thread(() -> {
            h.showFeedAd(a, 300, 200);
            h.showFeedAd(a, 300, 200);
        });
        unity.start();
        unity.join();
        // Runs the work the shows posted to the main thread before the container is checked.
        ShadowLooper.idleMainLooper();
        ViewGroup feed = (ViewGroup) a.mUnityPlayer.getChildAt(2);
        // Two shows of one rendered ad must still leave a single child.
        assertEquals(1, feed.getChildCount());
        assertNotNull(feed.getChildAt(0).findViewById(com.alnedex.topon.R.id.native_ad_title));
    }

    @Test
    public void bannerInBottomStripThenHeightAndVisibility() {
        FrameLayout strip = (FrameLayout) a.mUnityPlayer.getChildAt(1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) strip.getLayoutParams()).gravity);
        assertTrue(strip.getChildAt(0) instanceof ATBannerView);
        assertEquals(Color.WHITE, ((ColorDrawable) strip.getBackground()).getColor());
        // The height of 150 is set on the strip's layout params, and the banner inside stays
        // bottom-aligned.
        h.setBannerAdHeight(a, 150);
        assertEquals(150, strip.getLayoutParams().height);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) strip.getChildAt(0).getLayoutParams()).gravity);
        // As with the feed, hiding is posted and leaves the strip INVISIBLE.
        h.doBannerContainer(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, strip.getVisibility());
    }

    @Test
    public void splashShowsInGivenGroup() {
        FrameLayout box = new FrameLayout(a);
        // The stub's load answers on the main looper, so the placeholder only appears in box after
        // idling.
        h.showSplash(a, "sp1", box);
        ShadowLooper.idleMainLooper();
        assertEquals("广告", ((TextView) box.getChildAt(0)).getText().toString());
    }

    @Test
    public void playAudioPlaysOncePreparedCacheAudioDoesNot() throws Exception {
        // The URL the helper is expected to request: spaces removed from the text, then
        // URL-encoded, at speed 5.
        String url = String.format("https://api.oick.cn/txt/apiz.php?text=%s&spd=%s",
                URLEncoder.encode("你好ab", "UTF-8"), 5);
        // Robolectric's MediaPlayer only takes data sources with registered media info, here 1000
        // ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Field f = TopOnHelper.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        ShadowMediaPlayer mp = shadowOf((MediaPlayer) f.get(h));
        // Preparing happens off the main thread, so the test waits for PREPARED before idling.
        h.cacheAudio("你 好 ab");
        TestWait.until(() -> mp.getState() == ShadowMediaPlayer.State.PREPARED);
        ShadowLooper.idleMainLooper();
        // Caching alone must not start playback.
        assertEquals(ShadowMediaPlayer.State.PREPARED, mp.getState());
        h.playAudio("你 好 ab");
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.STARTED, mp.getState());
        // A cache whose io work runs after a later play does not cancel that play.
        TestScheduler io = new TestScheduler();
        // The io scheduler is swapped for a TestScheduler, so the cache's io work waits until
        // triggerActions, after play has been called.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            h.cacheAudio("你 好 ab");
            h.playAudio("你 好 ab");
            io.triggerActions();
        } finally {
            // Resetting in finally gives later tests the real io scheduler even if this one fails.
            RxJavaPlugins.reset();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.STARTED, mp.getState());
    }

    @Test
    public void gameEventsCarryLevelStatusAndDuration() throws Exception {
        // The event named "x" carries the map entry x to "x".
        h.uploadDataEvent("x");
        assertEquals("x", ShadowUm.last.get("x"));
        h.onGameStart(3);
        assertEquals("level_3", ShadowUm.last.get("game_level"));
        assertEquals("0", ShadowUm.last.get("game_status"));
        // The 100 ms sleep gives a duration of at least 100, which shows game_duration counts
        // milliseconds. The 5000 bound leaves slack.
        Thread.sleep(100);
        // The first argument becomes game_status "1" and the second the level, "level_4".
        h.onGameEnd(1, 4);
        assertEquals("[x, um_plus_game_level, um_plus_game_level]", ShadowUm.names.toString());
        assertEquals("level_4", ShadowUm.last.get("game_level"));
        assertEquals("1", ShadowUm.last.get("game_status"));
        long d = Long.parseLong((String) ShadowUm.last.get("game_duration"));
        assertTrue(d >= 100 && d < 5000);
    }
}
