package com.mi.global.shopcomponents.cartv3.bean;

/**
 * The answer to redeeming a coupon code: the coupon it gave.
 */
public class RedeemCouponInfo {

    private long couponId;
    private String couponName;

    public long getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }
}
