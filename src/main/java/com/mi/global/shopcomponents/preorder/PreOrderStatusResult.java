/*
 * Maps a reply that carries a polling interval plus a string-keyed map of per-entry start flags,
 * stop flags and progress values.
 */
package com.mi.global.shopcomponents.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class PreOrderStatusResult extends BaseResult {

    @Expose
    @SerializedName("interval_time")
    public long intervalTime;

    @Expose
    @SerializedName("status")
    public HashMap<String, HdStatus> status;

    public static class HdStatus {

        @Expose
        @SerializedName("hdstart")
        public Boolean hdStart;
        @Expose
        @SerializedName("hdstop")
        public Boolean hdStop;
        @Expose
        @SerializedName("progress")
        public int progress;
    }
}
