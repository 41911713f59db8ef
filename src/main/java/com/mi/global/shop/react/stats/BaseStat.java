/*
 * Base of the report records, adding the rn_version value to each.
 */
package com.mi.global.shop.react.stats;

import com.google.gson.annotations.SerializedName;

public class BaseStat {

    // rn版本
    @SerializedName("rn_version") public String rnVersion = "0.59.8";
}
