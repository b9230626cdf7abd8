package com.dorvalor.plugin.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvalor.plugin.core.model.ReportItem;
import com.dorvalor.plugin.core.util.PrefsUtils;
import com.dorvalor.plugin.settings.AdConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Reports each item once a day: an item not yet reported today is marked and sent as a broadcast
 * of its action, to this app only, with its name as extra "name". The names reported today are
 * kept in the "dorvalor" preferences (one per line) and cached in memory; a new day clears them.
 */
public class ReportDispatcher {
    private static ReportDispatcher instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Set<String> reported;

    private ReportDispatcher(Context context) {
        this.context = context;
    }

    public static synchronized ReportDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ReportDispatcher(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void report(AdConfig adConfig, Set<ReportItem> items) {
        for (ReportItem item : items) {
            if (reported().add(item.getName())) {
                save();
                final Intent intent = new Intent(item.getAction());
                intent.setPackage(this.context.getPackageName());
                intent.putExtra("name", item.getName());
                // Sent from the main thread, after ConfigManager's receiver registration that is
                // queued there before the report.
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        context.sendBroadcast(intent);
                    }
                });
            }
        }
    }

    /**
     * Drops the in-memory cache; the next report reads the stored names again.
     */
    public synchronized void reset() {
        this.reported = null;
    }

    /**
     * Called once per init; on a new day the names reported so far are cleared.
     */
    public synchronized void onDailyCheck(boolean dateChanged) {
        if (dateChanged) {
            this.reported = new HashSet<>();
            save();
        }
    }

    /**
     * Clears the "reported today" mark of one item.
     */
    public synchronized void forget(String name) {
        if (reported().remove(name)) {
            save();
        }
    }

    private Set<String> reported() {
        if (this.reported == null) {
            this.reported = new HashSet<>();
            String stored = PrefsUtils.getString(this.context, "dorvalor", "P_RP_NM", "");
            if (!TextUtils.isEmpty(stored)) {
                this.reported.addAll(Arrays.asList(stored.split("\n")));
            }
        }
        return this.reported;
    }

    private void save() {
        PrefsUtils.putString(this.context, "dorvalor", "P_RP_NM", TextUtils.join("\n", this.reported));
    }
}
