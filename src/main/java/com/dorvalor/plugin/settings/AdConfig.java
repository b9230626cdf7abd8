/*
 * Turns a config JSONObject into two collections. One is an ordered list of action strings; the
 * other is a set of report items that keeps their first-seen order and drops duplicates.
 */
package com.dorvalor.plugin.settings;

import com.dorvalor.plugin.core.model.ReportItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parsed plugin config. JSON shape:
 * {"actions": ["a.b.C", ...], "reports": [{"name": "...", "action": "..."}, ...]};
 * a missing list is taken as empty.
 */
public class AdConfig {
    private final List<String> actions = new ArrayList<>();
    /**
     * Uses ReportItem's name-and-action equality: two entries with the same name and action count
     * once, while the same name with a different action stays as two items.
     */
    private final Set<ReportItem> reportItems = new LinkedHashSet<>();

    public static AdConfig parse(JSONObject json) {
        AdConfig adConfig = new AdConfig();
        JSONArray actions = json.optJSONArray("actions");
        if (actions != null) {
            for (int i = 0; i < actions.length(); i++) {
                adConfig.actions.add(actions.optString(i));
            }
        }
        JSONArray reports = json.optJSONArray("reports");
        if (reports != null) {
            for (int i = 0; i < reports.length(); i++) {
                // Each reports entry must be a JSON object, because optJSONObject gives null for
                // anything else.
                JSONObject report = reports.optJSONObject(i);
                // A missing field becomes the empty string, so {"name":"x"} gives an item with
                // name x and action "".
                adConfig.reportItems.add(new ReportItem(report.optString("name"), report.optString("action")));
            }
        }
        return adConfig;
    }

    /**
     * The live lists are returned, so a caller that changes them changes this config.
     */
    public List<String> getActions() {
        return this.actions;
    }

    public Set<ReportItem> getReportItems() {
        return this.reportItems;
    }
}
