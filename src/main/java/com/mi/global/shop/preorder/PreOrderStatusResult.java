package com.mi.global.shop.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;

import java.util.HashMap;

/**
 * Status response keyed by string ids. intervalTime and progress default to 0 when missing.
 */
public class PreOrderStatusResult extends BaseResult {

    @Expose
    @SerializedName("interval_time")
    public long intervalTime;

    @Expose
    @SerializedName("status")
    public HashMap<String, StatusItem> status;

    public static class StatusItem {
        /**
         * Boolean wrappers, so a missing flag stays null and is not read as false.
         */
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
