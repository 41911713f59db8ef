/*
 * Top-level cart response envelope. Gson fills the security flag and the data payload, and callers
 * read the payload through getData.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class CartData extends BaseResult {
    @SerializedName("security")
    boolean security;
    @SerializedName("data")
    CartV3ItemData data;

    public CartV3ItemData getData() {
        return data;
    }
}
