/*
 * Maps a reply with an integer code and a string-keyed map of stream entries, each holding a URL
 * and start and stop flags.
 */
package com.mi.global.shopcomponents.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.HashMap;

public class PreOrderStreamResult extends BaseResult {

    @Expose
    @SerializedName("d22a51")
    public Integer resultCode;
    @Expose
    @SerializedName("status")
    public HashMap<String, HdStream> status;

    public static class HdStream {

        @Expose
        @SerializedName("hdurl")
        public String hdUrl;
        @Expose
        @SerializedName("hdstart")
        public boolean hdStart;
        @Expose
        @SerializedName("hdstop")
        public boolean hdStop;
    }
}
