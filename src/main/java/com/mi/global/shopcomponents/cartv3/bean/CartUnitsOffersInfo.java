/*
 * Holds a list of offer items together with a separate count.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;
import java.util.List;

public class CartUnitsOffersInfo implements Serializable {

    private List<CartUnitsOfferItemInfo> items;
    /**
     * Stored as received and never computed from items, so it need not equal the list size.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CartUnitsOfferItemInfo> getOfferItems() {
        return items;
    }

    public void setOfferItems(List<CartUnitsOfferItemInfo> items) {
        this.items = items;
    }
}
