package com.zenvotra.tradeinsdk.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The price the server quotes for the surveyed device, and the grade it is based on.
 */
@Keep
public class PriceQuote {
    @SerializedName("price")
    public long price;
    @SerializedName("grade")
    public String grade;
}
