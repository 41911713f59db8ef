/*
 * Gson model for a flash-sale reserve response: the nested Data object's single boolean result
 * reports the outcome and stays false when absent.
 */
package com.mi.global.shopcomponents.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class FlashSaleReserveResult extends BaseResult {
    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {
        @SerializedName("result")
        @Expose
        public boolean result;
    }
}
