/*
 * Pairs an item id with a coupon id as a value object; two results are equal only when both ids
 * match.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

public final class RedeemExchangeResult {

    /**
     * The JSON key is camelCase itemId, unlike the snake_case coupon_id below.
     */
    @SerializedName("itemId")
    private long itemId;

    @SerializedName("coupon_id")
    private long couponId;

    public final long getCouponId() {
        return couponId;
    }

    public final long getItemId() {
        return itemId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RedeemExchangeResult)) return false;

        RedeemExchangeResult result = (RedeemExchangeResult) other;
        if (itemId != result.itemId){
            return false;
        }
        return couponId == result.couponId;
    }

    @Override
    public int hashCode() {
        // Combines both ids in the 31-multiplier pattern; for itemId 2 and couponId 3 the hash is
        // 31 * 2 + 3 = 65.
        int result = java.lang.Long.hashCode(itemId);
        result = 31 * result + java.lang.Long.hashCode(couponId);
        return result;
    }

    @Override
    public String toString() {
        return "RedeemExchangeResult(itemId=" + itemId + ", couponId=" + couponId + ")";
    }

}
