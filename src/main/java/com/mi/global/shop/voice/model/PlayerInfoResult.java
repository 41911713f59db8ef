/*
 * Gson response envelope with code, info and msg fields and a PlayerInfoData payload under "data".
 */
package com.mi.global.shop.voice.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;

public class PlayerInfoResult
  extends BaseResult
{
  @SerializedName("code")
  public int code;
  @SerializedName("data")
  public PlayerInfoData data;
  @SerializedName("info")
  public String info;
  @SerializedName("msg")
  public String msg;
}
