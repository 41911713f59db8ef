/*
 * Maps a reply listing many status entries, each keyed by a string inside the "allstatus" object
 * under "data" and carrying an expiry time and an integer status.
 */
package com.mi.global.shopcomponents.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class PreOrderStatusListResult extends BaseResult {

    @Expose
    @SerializedName("data")
    public StatusData data;

    public static class StatusData {

        @Expose
        @SerializedName("allstatus")
        public HashMap<String, StatusInfo> allStatus;
    }

    public static class StatusInfo {

        @Expose
        @SerializedName("expiretime")
        public long expireTime;
        @Expose
        @SerializedName("status")
        public int status;
    }
}
