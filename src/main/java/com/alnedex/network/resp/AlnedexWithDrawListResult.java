/*
 * Holds a parsed response with two separate lists of withdrawal options, ingot and coin, each
 * entry a WithDrawBean. The class has only getters and no setters or constructor arguments, so its
 * fields stay at their defaults unless filled by direct field access such as reflection.
 */
package com.alnedex.network.resp;

import java.util.List;

public class AlnedexWithDrawListResult {

    /**
     * Either list is null when nothing fills it, so callers must check before iterating.
     */
    private List<WithDrawBean> ingot;
    private List<WithDrawBean> coin;

    public List<WithDrawBean> getIngot() {
        return ingot;
    }

    public List<WithDrawBean> getCoin() {
        return coin;
    }


    /**
     * One withdrawal option, where every int field defaults to 0 and every String to null when
     * absent.
     */
    public static class WithDrawBean {

        private int amount;
        private int count;
        private int cid;
        private int type;

        private String desc;
        private String remarks;
        private int tag;

        public int getAmount() {
            return amount;
        }

        public String getDesc() {
            return desc;
        }

        public int getCid() {
            return cid;
        }

        public int getTag() {
            return tag;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getCount() {
            return count;
        }

        public int getType() {
            return type;
        }

    }


}
