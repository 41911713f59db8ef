/*
 * Gson model holding an interval value, an stime value and a map from string keys to per-product
 * state objects.
 */
package com.mi.global.shopcomponents.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class FlashSaleHDInfoResult extends BaseResult {
    /**
     * A primitive long, so a missing interval_time reads as 0 rather than null.
     */
    @Expose
    @SerializedName("interval_time")
    public long intervalTime;
    @Expose
    @SerializedName("status")
    public HashMap<String, Product> status;
    @Expose
    @SerializedName("stime")
    public Integer stime;

    /**
     * The boxed fields stay null when their keys are absent from the JSON, so callers must
     * null-check them before unboxing. progress, a primitive int, defaults to 0 instead.
     */
    public static class Product {
        @Expose
        @SerializedName("hdstart")
        public Boolean hdstart;
        @Expose
        @SerializedName("hdstop")
        public Boolean hdstop;
        @Expose
        @SerializedName("next_start_time")
        public Integer nextStartTime;
        @Expose
        @SerializedName("progress")
        public int progress;
        @Expose
        @SerializedName("reg")
        public Boolean reg;
        @Expose
        @SerializedName("seq")
        public Integer seq;
        @Expose
        @SerializedName("total")
        public Integer total;
    }
}
