/*
 * Gson-mapped response with a start time, an interval time, and a map from string keys to product
 * state: progress, total, next start time, sequence and three flags.
 */
package com.mi.global.shopcomponents.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class FlashSaleHDInfoResult extends BaseResult {

    @SerializedName("stime")
    @Expose
    public Integer stime;

    @SerializedName("interval_time")
    @Expose
    public long intervalTime;

    @SerializedName("status")
    @Expose
    public HashMap<String, Product> status;

    /**
     * Boxed fields stay null when their key is absent from the JSON, while the primitive progress
     * defaults to 0.
     */
    public static class Product {

        @SerializedName("progress")
        @Expose
        public int progress;

        @SerializedName("total")
        @Expose
        public Integer total;

        @SerializedName("next_start_time")
        @Expose
        public Integer nextStartTime;

        @SerializedName("seq")
        @Expose
        public Integer seq;

        @SerializedName("reg")
        @Expose
        public Boolean reg;

        @SerializedName("hdstop")
        @Expose
        public Boolean hdstop;

        @SerializedName("hdstart")
        @Expose
        public Boolean hdstart;
    }
}
