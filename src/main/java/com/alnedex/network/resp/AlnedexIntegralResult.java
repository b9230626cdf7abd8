package com.alnedex.network.resp;

/**
 * The score after an integral request.
 */
public class AlnedexIntegralResult {

    private int current;

    public int getCurrent() {
        return current;
    }

}
