/*
 * Groups the coupons for a cart into available and unavailable lists, with the selected coupon id,
 * a login flag and owned and unclaimed counts. Values come only from parsing, as the class has no
 * setters.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponInfo {


    @SerializedName("available_coupons")
    private List<Coupon> availableCoupons;      //适用优惠券列表

    @SerializedName("unavailable_coupons")
    private List<Coupon> unavailableCoupons;    //不适用优惠券列表

    /**
     * A primitive long, so it is zero when the key is absent, while Coupon.getCouponId returns a
     * boxed Long that may be null.
     */
    @SerializedName("selected_coupon_id")
    private long selectedCouponId;              //选中优惠券ID

    @SerializedName("has_login")
    private boolean hasLogin;                   //是否登录

    @SerializedName("owned_count")
    private int ownedCount;                     //持有优惠券数

    @SerializedName("unclaimed_count")
    private int unclaimedCount;                 //未领取优惠券数


    public CouponInfo() {
    }

    public List<Coupon> getAvailableCoupons() {
        return availableCoupons;
    }

    public List<Coupon> getUnavailableCoupons() {
        return unavailableCoupons;
    }

    public int getOwnedCount() {
        return ownedCount;
    }

    public int getUnclaimedCount() {
        return unclaimedCount;
    }

    public long getSelectedCouponId() {
        return selectedCouponId;
    }
}
