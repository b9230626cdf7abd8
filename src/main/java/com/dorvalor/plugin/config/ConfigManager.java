/*
 * Keeps a process-wide singleton holding the application context, two receivers registered at
 * runtime, a per-day counter kept in preferences and a key list. init stores the application
 * context and, unless SdkChecker reports the SDK disabled, registers an AppReceiver for one built
 * action. One second later, on the pool, it refreshes the daily count and tells ReportDispatcher
 * whether the date changed. fetchAndApply loads an AdConfig on the pool only when the loader
 * reports an update is needed, then re-registers the ActionReceiver on the main thread and passes
 * the config's report items to ReportDispatcher.
 */
package com.dorvalor.plugin.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvalor.plugin.core.ActionReceiver;
import com.dorvalor.plugin.core.AppReceiver;
import com.dorvalor.plugin.core.model.ReportItem;
import com.dorvalor.plugin.core.ReportDispatcher;
import com.dorvalor.plugin.core.callback.LoadCallback;
import com.dorvalor.plugin.core.util.ActionHelper;
import com.dorvalor.plugin.core.util.SdkChecker;
import com.dorvalor.plugin.core.util.PrefsUtils;
import com.dorvalor.plugin.core.util.ConfigCleaner;
import com.dorvalor.plugin.core.util.ConfigHolder;
import com.dorvalor.plugin.core.util.TaskScheduler;
import com.dorvalor.plugin.core.util.thread.ThreadPool;
import com.dorvalor.plugin.settings.AdConfig;
import com.dorvalor.plugin.settings.AdConfigLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ConfigManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile ConfigManager instance;
    private BroadcastReceiver actionReceiver;
    private Context context;
    /**
     * Read by containsKey; while null, no key matches.
     */
    private String[] keyList;
    private BroadcastReceiver packageReceiver;
    /**
     * Set while the daily count is refreshed, passed to ReportDispatcher, then cleared again.
     */
    private boolean dateChanged;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards scheduleTask so scheduling starts at most once; nothing shown here resets it.
     */
    boolean started = false;
    /**
     * Stays -1 until the stored count is first read or reset.
     */
    private int dailyCount = -1;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null)
                    instance = new ConfigManager();
            }
        }
        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * A null context is ignored and leaves all state untouched.
     */
    public final void init(final Context context) {
        if (context == null) {
            return;
        }
        try {
            // The context is stored before the disabled check, so getContext returns it even when
            // init stops early.
            this.context = context.getApplicationContext();
            if (SdkChecker.isDisabled(context)) {
                return;
            }
            try {
                // Unregistering any earlier receiver keeps repeated init calls from leaving two
                // registrations; failures are swallowed.
                if (this.packageReceiver != null) {
                    getInstance().context.unregisterReceiver(this.packageReceiver);
                    this.packageReceiver = null;
                }
            } catch (Throwable ignored) {
            }
            try {
                this.packageReceiver = new AppReceiver();
                IntentFilter intentFilter = new IntentFilter();
                String packageName = this.context.getPackageName();
                // The package name is joined to itself before building the action, so "a.b" is
                // passed as "a.ba.b".
                intentFilter.addAction(ActionHelper.buildAction(packageName + packageName));
                this.context.registerReceiver(this.packageReceiver, intentFilter);
            } catch (Throwable ignored) {
            }
            // The daily count is refreshed on the pool after a 1000 ms delay, not on the calling
            // thread.
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    ConfigManager.this.refreshDailyCount(context);
                }
            }, 1000L);
        } catch (Throwable ignored) {
        }
    }

    // The stored value has the form "yyyyMMdd-count"; it is reset to today's date with a count of 1
    private void refreshDailyCount(Context context) {
        String stored = PrefsUtils.getString(this.context, "dorvalor", "P_IL_O", "");
        boolean needsReset = false;
        this.dateChanged = false;
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // A null stored value neither resets nor changes dailyCount.
        if (stored != null) {
            if (TextUtils.isEmpty(stored)) {
                needsReset = true;
            } else {
                // A value of today's date followed by "-3" sets dailyCount to 3; a count that does
                // not parse becomes 1.
                String[] parts = stored.split("-");
                if (TextUtils.equals(parts[0], today)) {
                    try {
                        this.dailyCount = Integer.parseInt(parts[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        this.dailyCount = 1;
                    }
                } else {
                    // Any other date marks the day as changed, and the value is rewritten as today
                    // with a count of 1.
                    this.dateChanged = true;
                    needsReset = true;
                }
            }
        }
        if (needsReset) {
            PrefsUtils.putString(this.context, "dorvalor", "P_IL_O", today + "-1");
            this.dailyCount = 1;
        }
        // The dispatcher is told before the flag is cleared, so it sees true only on the first
        // check of a new day.
        ReportDispatcher.getInstance(context).onDailyCheck(this.dateChanged);
        this.dateChanged = false;
    }

    /**
     * Same parse-and-reset as refreshDailyCount, but it does not notify ReportDispatcher and
     * leaves dateChanged as computed.
     */
    private void resetDailyCount() {
        String stored = PrefsUtils.getString(this.context, "dorvalor", "P_IL_O", "");
        boolean needsReset = false;
        this.dateChanged = false;
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (stored != null) {
            if (TextUtils.isEmpty(stored)) {
                needsReset = true;
            } else {
                String[] parts = stored.split("-");
                if (TextUtils.equals(parts[0], today)) {
                    try {
                        this.dailyCount = Integer.parseInt(parts[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        this.dailyCount = 1;
                    }
                } else {
                    this.dateChanged = true;
                    needsReset = true;
                }
            }
        }
        if (needsReset) {
            PrefsUtils.putString(this.context, "dorvalor", "P_IL_O", today + "-1");
            this.dailyCount = 1;
        }
    }

    /**
     * Re-registers the receiver for the loader's current config at once, then fetches a fresh one
     * on the pool.
     */
    private void reloadConfig(Context context) {
        registerActionReceiver(AdConfigLoader.getInstance(context).getConfig());
        fetchAndApply(context);
    }

    /**
     * Synchronized so the check and the setting of started happen as one step.
     */
    public final synchronized void scheduleTask(final AdConfig adConfig) {
        if (this.started) {
            return;
        }
        // A null config does not set started, so a later call with a real config can still start
        // scheduling.
        if (adConfig != null) {
            this.started = true;
            TaskScheduler.getInstance().schedule(adConfig);
            // The second run is posted to the main handler 120000 ms (two minutes) later, so it
            // runs on the main thread.
            getInstance().runDelayed(new Runnable() {
                @Override
                public final void run() {
                    TaskScheduler.getInstance().schedule(adConfig);
                }
            }, 120000L);
        }
    }

    /**
     * Nothing is loaded or re-registered when needsUpdate returns false.
     */
    public final void fetchAndApply(final Context context) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                if (AdConfigLoader.getInstance(context).needsUpdate()) {
                    AdConfigLoader.getInstance(context).load(new LoadCallback() {
                        @Override
                        public final void onLoaded(AdConfig adConfig) {
                            ConfigManager.this.registerActionReceiver(adConfig);
                            // Dispatcher state is reset before the new config's items are
                            // reported.
                            ReportDispatcher.getInstance(ConfigManager.this.context).reset();
                            Set<ReportItem> items = adConfig.getReportItems();
                            ReportDispatcher.getInstance(ConfigManager.this.context).report(adConfig, items);
                        }
                    });
                }
            }
        });
    }

    /**
     * Always posted to or run on the main thread, which serializes the unregister and register
     * steps.
     */
    private void registerActionReceiver(final AdConfig adConfig) {
        runOnMain(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (ConfigManager.this.context == null) {
                        return;
                    }
                    List<String> list = null;
                    try {
                        if (ConfigManager.this.actionReceiver != null) {
                            // The old receiver is unregistered through the singleton's context,
                            // the same context that registered it.
                            ConfigManager.getInstance().getContext().unregisterReceiver(ConfigManager.this.actionReceiver);
                            ConfigManager.this.actionReceiver = null;
                        }
                    } catch (Throwable ignored) {
                    }
                    ConfigManager.this.actionReceiver = new ActionReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    // A null config or an empty action list still registers the receiver, with an
                    // empty filter.
                    if (adConfig != null) {
                        list = adConfig.getActions();
                    }
                    if (list != null) {
                        int size = list.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                intentFilter.addAction(list.get(i));
                            }
                        }
                    }
                    ConfigManager.this.context.registerReceiver(ConfigManager.this.actionReceiver, intentFilter);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public final void setKeyList(String[] keys) {
        this.keyList = keys;
    }

    /**
     * Scans a local copy of the array, so a concurrent setKeyList does not change it mid-loop;
     * TextUtils.equals lets a null key match a null entry.
     */
    public final boolean containsKey(String key) {
        String[] keys = this.keyList;
        if (keys == null) {
            return false;
        }
        for (String candidate : keys) {
            if (TextUtils.equals(candidate, key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * On the pool, clears the stored "P_CE_PE" value before cleaning with name and reloading the
     * config.
     */
    public final void updateConfig(final String name) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                PrefsUtils.putString(ConfigManager.this.context, "dorvalor", "P_CE_PE", "");
                ConfigCleaner.clean(name);
                reloadConfig(ConfigManager.this.context);
            }
        });
    }

    /**
     * On the pool; JSON that does not parse leaves ConfigHolder.config as it was and only prints
     * the trace.
     */
    public final void setJsonConfig(final String json) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    ConfigHolder.config = new JSONObject(json);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    public final int getDailyCount() {
        return this.dailyCount;
    }

    public final void setDailyCount(int count) {
        this.dailyCount = count;
    }

    /**
     * Runs inline when already on the main looper, otherwise posts to the main handler.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        ThreadPool.getInstance().execute(runnable);
    }

    /**
     * Runs the task on the main thread after the delay.
     */
    public final void runDelayed(Runnable runnable, long delayMillis) {
        this.mainHandler.postDelayed(runnable, delayMillis);
    }

    private void cancelCallback(Runnable runnable) {
        this.mainHandler.removeCallbacks(runnable);
    }

    /**
     * Unlike runDelayed, the delayed task runs on the pool.
     */
    private static void runDelayedInBackground(Runnable runnable, long delayMillis) {
        ThreadPool.getInstance().execute(runnable, delayMillis);
    }

    private static void doNothing() {
    }
}
