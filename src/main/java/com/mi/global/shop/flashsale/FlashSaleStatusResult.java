/*
 * Gson model of a status poll: a map, keyed by string, of items with start and stop flags and a
 * progress value, plus an interval time.
 */
package com.mi.global.shop.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;

import java.util.HashMap;

public class FlashSaleStatusResult extends BaseResult {


    @SerializedName("status")
    @Expose
    public HashMap<String,StatusItem> status;
    @SerializedName("interval_time")
    @Expose
    public long intervalTime;

    public static class StatusItem{
        /**
         * Boxed Booleans stay null when a flag is absent from the JSON.
         */
        @SerializedName("hdstart")
        @Expose
        public Boolean hdStart;
        @SerializedName("hdstop")
        @Expose
        public Boolean hdStop;

        @SerializedName("progress")
        @Expose
        public int progress;
    }

}
