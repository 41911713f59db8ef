/*
 * Holds one read-only flag parsed from the show_gift_stock key; the class has no setter.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

public class CartUnitsExtGift {

    @SerializedName(value = "show_gift_stock")
    private boolean showGiftStock;

    public boolean getShowGiftStock() {
        return showGiftStock;
    }
}
