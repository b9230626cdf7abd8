/*
 * Drives the config plug-in in the order a host app uses: getInstance, init, optionally
 * setJsonConfig, fetchAndApply, then scheduleTask in the background. setUp clears the static
 * instance of ConfigManager, AdConfigLoader, ReportDispatcher and TaskScheduler, and
 * ConfigHolder.config, so the next getInstance behaves like a new process while the "dorvalor"
 * preferences stay. Reports are counted as broadcasts carrying a "name" extra. flush waits for
 * queued background work and then idles the main looper, so counts read after it include posted
 * work. P_IL_O holds the daily count as date-count and P_RP_NM holds a date line followed by the
 * names already reported.
 */
package com.dorvalor.plugin.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.dorvalor.plugin.core.ActionReceiver;
import com.dorvalor.plugin.core.AppReceiver;
import com.dorvalor.plugin.core.ReportDispatcher;
import com.dorvalor.plugin.core.util.ActionHelper;
import com.dorvalor.plugin.core.util.ConfigHolder;
import com.dorvalor.plugin.core.util.TaskScheduler;
import com.dorvalor.plugin.settings.AdConfig;
import com.dorvalor.plugin.settings.AdConfigLoader;
import com.unity3d.player.TestWait;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

/** The config plug-in as a host app starts it through ConfigManager.getInstance(). */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    /**
     * One action, a.R, and one report whose name is filled in by String.format.
     */
    private static final String CFG = "{\"actions\":[\"a.R\"],\"reports\":[{\"name\":\"%s\",\"action\":\"a.R\"}]}";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("dorvalor", 0);
        for (Class<?> c : new Class<?>[] {ConfigManager.class, AdConfigLoader.class,
                ReportDispatcher.class, TaskScheduler.class}) {
            // Each class keeps its singleton in a static field named instance.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ConfigHolder.config = null;
    }

    @Test
    public void initConfigReportsOncePerDayAndReloads() throws Exception {
        ConfigManager cm = ConfigManager.getInstance();
        cm.init(app);
        String pkg = app.getPackageName();
        // init registers an AppReceiver for the action ActionHelper builds from the package name
        // repeated twice.
        assertTrue(receives(AppReceiver.class, ActionHelper.buildAction(pkg + pkg)));
        cm.setJsonConfig(String.format(CFG, "daily_open"));
        cm.fetchAndApply(app);
        ConfigManager.runInBackground(() -> cm.scheduleTask(AdConfigLoader.getInstance(app).getConfig()));
        cm.setKeyList(new String[] {"daily_open"});
        assertTrue(cm.containsKey("daily_open"));
        assertTrue(!cm.containsKey("other"));
        // The first scheduling sends daily_open once.
        TestWait.until(() -> received("daily_open") == 1);
        assertTrue(receives(ActionReceiver.class, "a.R"));
        cm.fetchAndApply(app);
        cm.scheduleTask(AdConfigLoader.getInstance(app).getConfig());
        flush();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        flush();
        // A second fetch and schedule on the same day, even after three minutes of main-looper
        // time, sends no second daily_open.
        assertEquals(1, received("daily_open"));
        cm.updateConfig("daily_open");
        // updateConfig with the item's name sends it again, bringing the count to 2.
        TestWait.until(() -> received("daily_open") == 2);
    }

    /** Each launch is a new process: new singletons, no receivers, the same preferences. */
    @Test
    public void laterLaunchesApplyTheConfigInForceAndReportEachItemOncePerDay() throws Exception {
        launch(String.format(CFG, "daily_open"));
        TestWait.until(() -> received("daily_open") == 1);
        // A launch without json applies the stored config, which registers the ActionReceiver for
        // a.R again.
        launch(null);
        flush();
        assertTrue(receives(ActionReceiver.class, "a.R"));
        launch("{\"actions\":[\"a.R\"],\"reports\":[{\"name\":\"daily_open\",\"action\":\"a.R\"},"
                + "{\"name\":\"extra\",\"action\":\"a.R\"}]}");
        // A config that adds extra reports only the new item; daily_open is not sent again.
        TestWait.until(() -> received("extra") == 1);
        // Storing an old date makes the saved count and reported list stale, so the next launch
        // starts a new day and reports both items again, bringing each count to 2.
        prefs.edit().putString("P_IL_O", "20000101-3").putString("P_RP_NM", "20000101\ndaily_open").commit();
        launch(null);
        Thread.sleep(1000);
        flush();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        flush();
        assertEquals(2, received("daily_open"));
        assertEquals(2, received("extra"));
    }

    @Test
    public void scheduleTaskSchedulesOnlyTheFirstConfig() throws Exception {
        ConfigManager cm = ConfigManager.getInstance();
        cm.init(app);
        // A null config is ignored, and of the two real configs only the first is scheduled.
        cm.scheduleTask(null);
        cm.scheduleTask(AdConfig.parse(new JSONObject(String.format(CFG, "first"))));
        cm.scheduleTask(AdConfig.parse(new JSONObject(String.format(CFG, "second"))));
        TestWait.until(() -> received("first") == 1);
        flush();
        assertEquals(0, received("second"));
    }

    @Test
    public void dailyCountRules() throws Exception {
        // Today's date in the yyyyMMdd form that P_IL_O uses.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // With nothing stored, the count is 1 and is saved as today-1.
        assertEquals(1, countAfterInit(null));
        assertEquals(today + "-1", prefs.getString("P_IL_O", null));
        prefs.edit().putString("P_RP_NM", "20000101\ndaily_open").commit();
        // A count already dated today is kept, not incremented: today-5 stays 5, and the stale
        // P_RP_NM is left untouched.
        assertEquals(5, countAfterInit(today + "-5"));
        assertEquals(today + "-5", prefs.getString("P_IL_O", null));
        assertEquals("20000101\ndaily_open", prefs.getString("P_RP_NM", null));
        // An older date resets the count to 1 and rewrites P_RP_NM as today's date with no names.
        assertEquals(1, countAfterInit("20000101-7"));
        assertEquals(today + "-1", prefs.getString("P_IL_O", null));
        assertEquals(today + "\n", prefs.getString("P_RP_NM", null));
        // A count for today that is not a number starts again at 1.
        assertEquals(1, countAfterInit(today + "-x"));
    }

    @Test
    public void disabledPluginRegistersNothing() throws Exception {
        Bundle meta = new Bundle();
        // The meta-data flag marks the plug-in as disabled, and init must then register no
        // receivers.
        meta.putBoolean("dorvalor.plugin.disabled", true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        ConfigManager cm = ConfigManager.getInstance();
        cm.init(app);
        flush();
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
    }

    /** A host app's start as the README shows it, with json given to setJsonConfig unless null. */
    private void launch(String json) throws Exception {
        // Receivers are cleared because a new process starts with none.
        shadowOf(app).clearRegisteredReceivers();
        setUp();
        ConfigManager cm = ConfigManager.getInstance();
        cm.init(app);
        if (json != null) {
            cm.setJsonConfig(json);
        }
        cm.fetchAndApply(app);
        ConfigManager.runInBackground(() -> cm.scheduleTask(AdConfigLoader.getInstance(app).getConfig()));
    }

    private int countAfterInit(String stored) throws Exception {
        // Writing null into P_IL_O through putString removes it, which is the "nothing stored"
        // case.
        prefs.edit().putString("P_IL_O", stored).commit();
        setUp();
        ConfigManager cm = ConfigManager.getInstance();
        cm.init(app);
        Thread.sleep(1000);
        flush();
        return cm.getDailyCount();
    }

    private boolean receives(Class<?> type, String action) {
        // Matched by receiver type because other receivers may listen for the same action.
        return shadowOf(app).getReceiversForIntent(new Intent(action)).stream().anyMatch(type::isInstance);
    }

    private static int received(String name) {
        // Counts every broadcast sent since the test began whose name extra matches, so counts
        // only ever grow within a test.
        return (int) shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> name.equals(i.getStringExtra("name"))).count();
    }

    /** Waits for the plug-in's queued background work, then runs what it posted to the main thread. */
    private static void flush() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ConfigManager.runInBackground(done::countDown);
        done.await();
        // Idling afterwards runs whatever the background work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
