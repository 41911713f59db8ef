/*
 * Gson model holding the server time read from the servertime key.
 */
package com.mi.global.shopcomponents.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class FlashSaleServerTimeResult extends BaseResult {
    /**
     * A primitive long, so a missing key leaves it at 0.
     */
    @SerializedName("servertime")
    @Expose
    public long serverTime;
}
