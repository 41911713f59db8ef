/*
 * Holds a single site-level flag, show_gift_select, written through setShowGiftSelect.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

public class CartItemSiteConfigInfo implements Serializable {
    private boolean show_gift_select;

    public void setShowGiftSelect(boolean showGiftSelect) {
        this.show_gift_select = showGiftSelect;
    }
}
