/*
 * Holds one list of cart items behind a getter and setter. The list is null until set, and the
 * getter returns the stored reference itself.
 */
package com.mi.global.shop.cart.model;

import java.util.ArrayList;

public final class InvalidProductListData {
    private ArrayList<CartItemData> invalidProductListData;

    public final ArrayList<CartItemData> getInvalidProductListData() {
        return this.invalidProductListData;
    }

    public final void setInvalidProductListData(ArrayList<CartItemData> invalidProductListData) {
        this.invalidProductListData = invalidProductListData;
    }
}
