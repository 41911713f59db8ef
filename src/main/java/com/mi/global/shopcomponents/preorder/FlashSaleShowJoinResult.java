/*
 * Gson model of a response with a status code, an error string and a data object holding one
 * boolean result flag.
 */
package com.mi.global.shopcomponents.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class FlashSaleShowJoinResult extends BaseResult {
    @SerializedName("code") @Expose
    public int code;
    @SerializedName("data") @Expose
    public Data data;
    @SerializedName("error") @Expose
    public String error;
    public static class Data {
        @SerializedName("result") @Expose
        public boolean result;
    }
}
