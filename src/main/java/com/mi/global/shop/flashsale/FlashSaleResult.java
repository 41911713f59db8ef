/*
 * Gson model of a response whose data object wraps a single boolean result; the shared result
 * fields come from BaseResult.
 */
package com.mi.global.shop.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class FlashSaleResult extends BaseResult {


    @SerializedName("data")
    @Expose
    public ResultData data;

    public static class ResultData {
        @SerializedName("result")
        @Expose
        public boolean result;
    }


}
