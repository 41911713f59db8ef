/*
 * Gson model carrying the server's time as a long under the servertime key.
 */
package com.mi.global.shop.flashsale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;

public class FlashSaleServerTimeResult extends BaseResult {
    @SerializedName("servertime")
    @Expose
    public long  serverTime;


}
