/*
 * Gson model for a flash-sale response holding an integer value and a map from string keys to
 * HdStatus entries, each with stop and start flags and a URL.
 */
package com.mi.global.shopcomponents.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class FlashSaleHdResult extends BaseResult {
    @SerializedName("d22a51")
    @Expose
    public Integer value;

    @SerializedName("status")
    @Expose
    public HashMap<String, HdStatus> status;

    /**
     * Both flags are primitives, so a missing hdstop or hdstart key leaves them false.
     */
    public static class HdStatus {
        @SerializedName("hdstop")
        @Expose
        public boolean hdStop;

        @SerializedName("hdstart")
        @Expose
        public boolean hdStart;

        @SerializedName("hdurl")
        @Expose
        public String hdUrl;
    }
}
