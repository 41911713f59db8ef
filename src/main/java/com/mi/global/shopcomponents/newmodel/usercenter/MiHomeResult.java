/*
 * Gson-only model of a store list: the result holds data, data holds storelist, and each entry
 * holds a store's address, contact, hours and coordinates. The two explicit constructors create
 * data and an empty list up front. As a result, a response whose JSON lacks a data or storelist
 * key yields empty values instead of null.
 */
package com.mi.global.shopcomponents.newmodel.usercenter;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class MiHomeResult extends BaseResult {

    static class MiHomeLocation {
        @SerializedName("lat")
        public String lat;

        @SerializedName("lng")
        public String lng;
    }

    public static class MiHomeAddressData {
        @SerializedName("city")
        public String city;

        @SerializedName("state")
        public String state;

        @SerializedName("address")
        public String address;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("area")
        public String area;

        @SerializedName("name")
        public String name;

        /**
         * Read from a nested object whose lat and lng keys are kept as strings.
         */
        @SerializedName("location")
        public MiHomeLocation location;

        @SerializedName("close_time")
        public String close_time;

        @SerializedName("open_time")
        public String open_time;

        @SerializedName("pincode")
        public String pincode;

        @SerializedName("weekend")
        public String weekend;

        @SerializedName("latitude")
        public String latitude;

        @SerializedName("longitude")
        public String longitude;

        /**
         * Fields from here on have no SerializedName, so Gson matches them by their Java names,
         * such as content and type.
         */
        public String content;

        public String url;

        public String title;

        public int type;

    }

    public static class MiHomeData {

        @SerializedName("storelist")
        public List<MiHomeAddressData> storelist;

        public MiHomeData() {
            storelist = new ArrayList<>();
        }
    }

    @SerializedName("data")
    public MiHomeData data;

    public MiHomeResult() {
        data = new MiHomeData();
    }
}
