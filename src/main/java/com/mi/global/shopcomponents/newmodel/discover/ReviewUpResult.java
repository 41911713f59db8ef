/*
 * A Gson response wrapper that adds a ReviewUpData payload under "data" to BaseResult.
 */
package com.mi.global.shopcomponents.newmodel.discover;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class ReviewUpResult extends BaseResult {
    @SerializedName("data")
    public ReviewUpData data;
}
