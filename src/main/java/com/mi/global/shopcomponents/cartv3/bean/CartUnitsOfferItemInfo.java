package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

/**
 * One offer of a cart unit.
 */
public class CartUnitsOfferItemInfo implements Serializable {

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
