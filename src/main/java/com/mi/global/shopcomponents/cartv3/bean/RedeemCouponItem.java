/*
 * Wraps a single coupon id as a value object whose equality and hash depend on that id alone.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

public final class RedeemCouponItem {

    @SerializedName("coupon_id")
    private long couponId;

    public final long getCouponId() {
        return couponId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RedeemCouponItem)) return false;

        return couponId == ((RedeemCouponItem) other).couponId;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits with XOR; for couponId 5 the hash is 5,
        // consistent with equals.
        return java.lang.Long.hashCode(couponId);
    }

    @Override
    public String toString() {
        return "RedeemCouponItem(couponId=" + couponId + ")";
    }
}
