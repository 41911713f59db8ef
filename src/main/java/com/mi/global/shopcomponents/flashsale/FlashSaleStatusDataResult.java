/*
 * Gson model for flash-sale status: data.allstatus maps string keys to StatusInfo entries, each
 * holding an integer status and a long expire time.
 */
package com.mi.global.shopcomponents.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class FlashSaleStatusDataResult extends BaseResult {
    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {
        @SerializedName("allstatus")
        @Expose
        public HashMap<String, StatusInfo> allStatus;
    }

    /**
     * Both fields are primitives, so missing keys leave status and expireTime at 0.
     */
    public static class StatusInfo {
        @SerializedName("status")
        @Expose
        public int status;

        @SerializedName("expiretime")
        @Expose
        public long expireTime;
    }
}
