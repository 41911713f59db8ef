/*
 * Gson model of a response holding an integer result code and a status map, keyed by string, whose
 * entries each give a URL plus start and stop flags.
 */
package com.mi.global.shop.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class FlashSaleHdStatusResult extends BaseResult {



    /**
     * Boxed Integer, so it stays null when its key is absent from the JSON.
     */
    @SerializedName("d22a51")
    @Expose
    public Integer resultCode;
    @SerializedName("status")
    @Expose
    public HashMap<String,HdStatus> status;

    public static class HdStatus{
        @SerializedName("hdurl")
        @Expose
        public String hdUrl;
        @SerializedName("hdstop")
        @Expose
        public boolean hdStop;
        @SerializedName("hdstart")
        @Expose
        public boolean hdStart;

    }

}
