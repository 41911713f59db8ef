package com.mi.global.shop.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class PreOrderFlashStatusResult extends BaseResult {

    @Expose
    @SerializedName("data")
    public Data data;

    /**
     * allStatus maps string keys to status entries. It is null when "allstatus" is missing.
     */
    public static class Data {
        @Expose
        @SerializedName("allstatus")
        public HashMap<String, StatusInfo> allStatus;
    }

    /**
     * status and expireTime default to 0 when their keys are absent.
     */
    public static class StatusInfo {
        @Expose
        @SerializedName("status")
        public int status;
        @Expose
        @SerializedName("expiretime")
        public long expireTime;
    }
}
