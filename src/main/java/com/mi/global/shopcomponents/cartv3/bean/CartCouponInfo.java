/*
 * Holds the cart's coupon list as one raw string, exposed through a camelCase getter and setter
 * pair.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

public class CartCouponInfo implements Serializable {
    private String coupon_list;

    public String getCouponList() {
        return coupon_list;
    }

    public void setCouponList(String couponList) {
        this.coupon_list = couponList;
    }
}
