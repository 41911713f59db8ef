/*
 * Gson response envelope for starting a game, with code, info and msg fields and a StartGameData
 * payload under "data".
 */
package com.mi.global.shop.voice.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;

public class StartGameResult
  extends BaseResult
{
  @SerializedName("code")
  public int code;
  @SerializedName("data")
  public StartGameData data;
  @SerializedName("info")
  public String info;
  @SerializedName("msg")
  public String msg;
}
