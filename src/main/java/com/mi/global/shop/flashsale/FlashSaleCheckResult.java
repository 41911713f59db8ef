/*
 * Gson model of a check response whose data object wraps a single boolean result; the other
 * response fields come from BaseResult.
 */
package com.mi.global.shop.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class FlashSaleCheckResult extends BaseResult {



    @SerializedName("data")
    @Expose
    public CheckData data;

    public static class CheckData {
        @SerializedName("result")
        @Expose
        public boolean result;
    }


}
