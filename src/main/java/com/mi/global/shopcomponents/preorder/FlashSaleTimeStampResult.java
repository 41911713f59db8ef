/*
 * Gson model holding one server time value, read from the servertime field as a long.
 */
package com.mi.global.shopcomponents.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class FlashSaleTimeStampResult extends BaseResult {
    @Expose
    @SerializedName("servertime")
    public long servertime;
}
