/*
 * Gson model whose data.allstatus maps string keys to Product entries, each read from the JSON
 * keys expiretime (a long) and status (an int). data or the map stays null when its key is absent.
 */
package com.mi.global.shopcomponents.flashsale;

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
    public Data data;

    public static class Product {
        @Expose
        @SerializedName("expiretime")
        public long expiretime;
        @Expose
        @SerializedName("status")
        public int status;
    }

    public static class Data {
        @Expose
        @SerializedName("allstatus")
        public HashMap<String, Product> allstatus;
    }
}
