/*
 * Gson model of player info. The "draw" object describes the prize draw by name, description and
 * picture. The "player" object holds three flags: whether the player can play, has played and has
 * shared.
 */
package com.mi.global.shop.voice.model;

import com.google.gson.annotations.SerializedName;

public class PlayerInfoData
{
  @SerializedName("draw")
  public PlayerInfoData.DrawInfo drawInfo;
  @SerializedName("player")
  public PlayerInfoData.PlayerInfo playerInfo;
  
  public static class DrawInfo
  {
    @SerializedName("description")
    public String mDrawDescription;
    @SerializedName("name")
    public String mDrawName;
    @SerializedName("present_pic")
    public String mPresentPic;
  }
  
  public static class PlayerInfo
  {
    @SerializedName("can_play")
    public boolean can_play;
    @SerializedName("has_played")
    public boolean has_played;
    @SerializedName("has_shared")
    public boolean has_shared;
  }
}
