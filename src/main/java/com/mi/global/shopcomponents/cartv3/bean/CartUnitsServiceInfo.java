/*
 * Wraps the trade-in details parsed from the trade_in key; tradeIn stays null when that key is
 * absent, so callers check it before use.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartUnitsServiceInfo implements Serializable {

    @SerializedName(value="trade_in")
    private CartUnitsTradeInInfo tradeIn;

    public CartUnitsTradeInInfo getTradeIn() {
        return tradeIn;
    }

    public void setTradeIn(CartUnitsTradeInInfo tradeIn) {
        this.tradeIn = tradeIn;
    }
}
