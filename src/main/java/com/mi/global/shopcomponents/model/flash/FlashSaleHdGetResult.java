/*
 * A Gson model of a polling response: status maps each key to a Product holding start and stop
 * flags plus a URL, alongside a login flag and a retry interval.
 */
package com.mi.global.shopcomponents.model.flash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class FlashSaleHdGetResult extends BaseResult {

    @SerializedName("d22a51")
    @Expose
    public Integer d22a51;

    /**
     * Boxed, so an absent key leaves null rather than false; check for null before unboxing.
     */
    @SerializedName("login")
    @Expose
    public Boolean login;

    @SerializedName("status")
    @Expose
    public HashMap<String, Product> status;

    /** Seconds to wait before asking again; 0 when the server leaves it out. */
    @SerializedName("intervalTime")
    @Expose
    public int intervalTime;

    public static class Product {

        @SerializedName("hdstart")
        @Expose
        public boolean hdstart;

        @SerializedName("hdurl")
        @Expose
        public String hdurl;

        @SerializedName("hdstop")
        @Expose
        public boolean hdstop;

    }
}
