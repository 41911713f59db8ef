/*
 * Maps a shipment tracking payload through Gson: one ExpressInfo holding the carrier name, the
 * expressSn value and a list of trace entries, each with a time, a city and a track text.
 */
package com.mi.global.shop.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrackModel {
    @SerializedName("expressInfo")
    public ExpressInfo expressInfo;

    public static class ExpressInfo {

        @SerializedName("express_name")
        public String expressName;

        @SerializedName("express_sn")
        public String expressSn;

        /**
         * The JSON key express_trace fills items; Gson leaves it null when the key is absent.
         */
        @SerializedName("express_trace")
        public ArrayList<TrackItem> items;

        public static class TrackItem {
            @SerializedName("time")
            public long time;

            @SerializedName("city")
            public String city;

            @SerializedName("track")
            public String track;

        }
    }
}
