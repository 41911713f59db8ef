/*
 * Gson-mapped response holding a numeric code, an error string and a data object whose boolean
 * result comes from the result key.
 */
package com.mi.global.shopcomponents.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class FlashSaleAddResult extends BaseResult {

    @SerializedName("data")
    @Expose
    public Data data;
    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName("error")
    @Expose
    public String error;

    public static class Data {
        @SerializedName("result")
        @Expose
        public boolean result;
    }
}
