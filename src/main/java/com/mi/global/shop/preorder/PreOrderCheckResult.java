package com.mi.global.shop.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;

/**
 * Check response. data is null when the "data" object is absent, and result defaults to false.
 */
public class PreOrderCheckResult extends BaseResult{
    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data {
        @Expose
        @SerializedName("result")
        public boolean result;
    }
}
