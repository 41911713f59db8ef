/*
 * Holds one list of cart items behind a getter and setter. The list is null until it is set, and
 * the setter stores the given reference.
 */
package com.mi.global.shopcomponents.cart.model;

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
