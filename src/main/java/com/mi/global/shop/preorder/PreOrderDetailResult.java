package com.mi.global.shop.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

/**
 * Detail response. value stays null when its key is absent, because it is an Integer.
 */
public class PreOrderDetailResult extends BaseResult {

    @Expose
    @SerializedName("d22a51")
    public Integer value;

    @Expose
    @SerializedName("status")
    public HashMap<String, HdStatus> statusMap;

    public static class HdStatus {

        @Expose
        @SerializedName("hdurl")
        public String hdUrl;

        /**
         * Primitive flags, so missing keys read as false, unlike StatusItem's nullable ones.
         */
        @Expose
        @SerializedName("hdstart")
        public boolean hdStart;

        @Expose
        @SerializedName("hdstop")
        public boolean hdStop;
    }
}
