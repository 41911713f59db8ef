/*
 * Holds per-unit delivery data: whether shipping is free and, when a special delivery applies, its
 * price as a string.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

public class CartGroupDeliveryInfo implements Serializable {
    //免邮/非免邮
    private boolean post_free;
    //包含非免邮特惠配送：费用多少
    private String special_deliver_price;

    public boolean getPostFree() {
        return post_free;
    }

    /**
     * Null unless a special delivery price was supplied. The value stays text and is never parsed
     * here.
     */
    public String getSpecialDeliverPrice() {
        return special_deliver_price;
    }

    public void setPostFree(boolean postFree) {
        this.post_free = postFree;
    }

    public void setSpecialDeliverPrice(String specialDeliverPrice) {
        this.special_deliver_price = specialDeliverPrice;
    }
}
