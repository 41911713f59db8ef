/*
 * Gson payload with the same three player flags as PlayerInfoData.PlayerInfo, read from a flat
 * object.
 */
package com.mi.global.shop.voice.model;

import com.google.gson.annotations.SerializedName;

public class StartGameData
{
  @SerializedName("can_play")
  public boolean can_play;
  @SerializedName("has_played")
  public boolean has_played;
  @SerializedName("has_shared")
  public boolean has_shared;
}
