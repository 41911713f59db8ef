/*
 * Gson model of a response whose data object carries an allstatus map, keyed by string, of entries
 * that each hold an integer status and a long expiry time; the shared result fields come from
 * BaseResult.
 */
package com.mi.global.shop.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class FlashSaleAllStatusResult extends BaseResult {

    @SerializedName("data")
    @Expose
    public AllStatusData data;

    public static class AllStatusData{
        @SerializedName("allstatus")
        @Expose
        public HashMap<String,StatusExpire> allStatus;
    }

    public static class StatusExpire{
        @SerializedName("status")
        @Expose
        public int status;
        @SerializedName("expiretime")
        @Expose
        public long expireTime;
    }

}
