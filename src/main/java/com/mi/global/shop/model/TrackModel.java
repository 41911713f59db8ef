package com.mi.global.shop.model;

import com.google.gson.a.JsonName;

import java.util.ArrayList;

public class TrackModel {
    @JsonName(name = "expressInfo")
    public ExpressInfo expressInfo;

    public static class ExpressInfo {

        @JsonName(name = "express_name")
        public String expressName;

        @JsonName(name = "express_sn")
        public String expressSn;

        /**
         * Trace entries in the order received. There is no initializer, so this is null, not
         * empty, until assigned.
         */
        @JsonName(name = "express_trace")
        public ArrayList<TrackItem> items;

        public static class TrackItem {
            @JsonName(name = "time")
            public long time;

            @JsonName(name = "city")
            public String city;

            @JsonName(name = "track")
            public String track;

        }
    }
}
