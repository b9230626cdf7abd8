package com.alnedex.network.resp;

/**
 * The result of one withdrawal: the option's cid, its amount and the server's status.
 */
public class AlnedexWithDrawResult {

    private int cid;
    private int amount;
    private String status;

    public int getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

}
