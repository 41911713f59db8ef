/*
 * Holds the parsed reply of a pre-order submission, whose "data" object wraps one boolean "result"
 * flag.
 */
package com.mi.global.shopcomponents.preorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class PreOrderSubmitResult extends BaseResult {

    @Expose
    @SerializedName("data")
    public SubmitData data;

    public static class SubmitData {

        @Expose
        @SerializedName("result")
        public boolean result;
    }
}
