package com.mi.global.shop.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;

/**
 * Submit response. data is null if absent, and result defaults to false.
 */
public class PreOrderSubmitResult extends BaseResult{
    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data {
        @Expose
        @SerializedName("result")
        public boolean result;
    }
}
