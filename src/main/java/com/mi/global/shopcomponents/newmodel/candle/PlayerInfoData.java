/*
 * Gson model of the game-info payload. It has a player part, with flags for whether the user can
 * play, has played and has shared, and a draw part with the prize name, picture and description.
 * Either part is null when its key is absent.
 */
package com.mi.global.shopcomponents.newmodel.candle;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的数据，里面有两个实体类
 */
public class PlayerInfoData {
    @SerializedName("player")
    public PlayerInfo playerInfo;
    @SerializedName("draw")
    public DrawInfo drawInfo;

    public static class PlayerInfo {
        @SerializedName("can_play")
        public boolean can_play;

        @SerializedName("has_played")
        public boolean has_played;

        @SerializedName("has_shared")
        public boolean has_shared;
    }

    public static class DrawInfo {
        /**
         * The m-prefixed field names differ from the JSON keys, so match them through the
         * SerializedName values.
         */
        @SerializedName("name")
        public String mDrawName;

        @SerializedName("present_pic")
        public String mPresentPic;

        @SerializedName("description")
        public String mDrawDescription;
    }
}
