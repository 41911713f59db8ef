/*
 * Gson model of the start-game reply: three play-state flags, each false when its key is missing.
 */
package com.mi.global.shopcomponents.newmodel.candle;

import com.google.gson.annotations.SerializedName;

public class StartGameData {

    @SerializedName("can_play")
    public boolean can_play;
    @SerializedName("has_played")
    public boolean has_played;
    @SerializedName("has_shared")
    public boolean has_shared;
}
