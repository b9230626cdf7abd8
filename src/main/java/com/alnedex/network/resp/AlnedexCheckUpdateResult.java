package com.alnedex.network.resp;

/**
 * The update check: whether a newer version exists and where to get it.
 */
public class AlnedexCheckUpdateResult {

    private boolean update;
    private String url;

    public boolean isUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }

}
