package com.dorvalor.plugin.core.model;

import java.util.Objects;

/**
 * One item to report, as the config lists it: its name and the broadcast action it is sent as.
 */
public class ReportItem {
    private final String name;
    private final String action;

    public ReportItem(String name, String action) {
        this.name = name;
        this.action = action;
    }

    public String getName() {
        return this.name;
    }

    public String getAction() {
        return this.action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReportItem)) {
            return false;
        }
        ReportItem other = (ReportItem) o;
        return Objects.equals(this.name, other.name) && Objects.equals(this.action, other.action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.action);
    }
}
