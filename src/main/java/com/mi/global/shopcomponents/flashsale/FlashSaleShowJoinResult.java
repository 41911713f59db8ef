/*
 * Gson model for a response whose code, error and nested data.result fields map the JSON keys of
 * the same names; data stays null when its key is absent.
 */
package com.mi.global.shopcomponents.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class FlashSaleShowJoinResult extends BaseResult {
    @Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("data")
    public Data data;
    @Expose
    @SerializedName("error")
    public String error;

    public static class Data {
        @Expose
        @SerializedName("result")
        public boolean result;
    }
}
