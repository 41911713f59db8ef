package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

/**
 * One offer of a cart unit.
 */
public class CartUnitsOfferItemInfo implements Serializable {

    private String content;

    /** The offer's text. */
    public String getContent() {
        return content;
    }
}
