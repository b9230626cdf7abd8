package com.dorvalor.plugin.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvalor.plugin.core.model.ReportItem;
import com.dorvalor.plugin.core.util.PrefsUtils;
import com.dorvalor.plugin.settings.AdConfig;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reports each item once a day: an item not yet reported today is marked and sent as a broadcast
 * of its action, to this app only, with its name as extra "name". The names reported today are
 * kept in the "dorvalor" preferences (one per line, after a first line with the day they were
 * reported on) and cached in memory; names from an earlier day do not count.
 */
public class ReportDispatcher {
    private static ReportDispatcher instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Set<String> reported;
    private String day;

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
     * Called once per init; on a new day the stored names from earlier days are cleared, while
     * those already reported today stay.
     */
    public synchronized void onDailyCheck(boolean dateChanged) {
        if (dateChanged) {
            reported();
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
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (this.reported == null || !today.equals(this.day)) {
            this.reported = new HashSet<>();
            this.day = today;
            String stored = PrefsUtils.getString(this.context, "dorvalor", "P_RP_NM", "");
            List<String> lines = Arrays.asList(stored.split("\n"));
            if (today.equals(lines.get(0))) {
                this.reported.addAll(lines.subList(1, lines.size()));
            }
        }
        return this.reported;
    }

    private void save() {
        PrefsUtils.putString(this.context, "dorvalor", "P_RP_NM",
                this.day + "\n" + TextUtils.join("\n", this.reported));
    }
}
