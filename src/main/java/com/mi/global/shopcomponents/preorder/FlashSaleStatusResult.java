/*
 * Gson model of a status response: a code plus a map from string keys to product entries, each
 * with an expiry time and an int status.
 */
package com.mi.global.shopcomponents.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class FlashSaleStatusResult extends BaseResult {

    @Expose
    @SerializedName("code")
    public int code;

    @Expose
    @SerializedName("data")
    public FlashSaleStatusResult.Data data;

    public static class Data {
        /**
         * Keys come from the JSON object's keys; if allstatus is missing, the map is null.
         */
        @Expose
        @SerializedName("allstatus")
        public HashMap<String, Product> allstatus;

    }

    public static class Product {
        @Expose
        @SerializedName("expiretime")
        public long expiretime;

        @Expose
        @SerializedName("status")
        public int status;
    }

}
