/*
 * Has the same shape as PlayerInfoResult, with code, msg and info added to the base status fields.
 * Its data field holds the StartGameData flags and is null when the "data" key is absent.
 */
package com.mi.global.shopcomponents.newmodel.candle;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class StartGameResult extends BaseResult {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("info")
    public String info;

    /**
     * 真正的数据
     */
    @SerializedName("data")
    public StartGameData data;
}
