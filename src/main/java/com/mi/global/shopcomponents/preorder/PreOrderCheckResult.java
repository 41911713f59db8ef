/*
 * Holds the parsed reply of a pre-order check, whose outcome is a single boolean nested under the
 * "data" key.
 */
package com.mi.global.shopcomponents.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class PreOrderCheckResult extends BaseResult {

    @Expose
    @SerializedName("data")
    public CheckData data;

    public static class CheckData {

        @Expose
        @SerializedName("result")
        public boolean result;
    }
}
