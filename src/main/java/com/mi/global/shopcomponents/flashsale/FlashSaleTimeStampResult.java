/*
 * Gson model holding one long read from the JSON key servertime; it stays zero when the key is
 * absent.
 */
package com.mi.global.shopcomponents.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class FlashSaleTimeStampResult extends BaseResult {
    @Expose
    @SerializedName("servertime")
    public long servertime;
}
