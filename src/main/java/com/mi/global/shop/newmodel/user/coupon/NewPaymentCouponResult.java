package com.mi.global.shop.newmodel.user.coupon;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.newmodel.checkout.ShipmentDetail;

/**
 * Answer of the checkout re-pricing call: the new amounts of the order and the delivery charges
 * of the chosen delivery service.
 */
public class NewPaymentCouponResult extends BaseResult {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("checkout")
        public Checkout checkout;

        @SerializedName("shipmentDetail")
        public ShipmentDetail shipmentDetail;
    }

    public static class Checkout {
        @SerializedName("shipment")
        public String shipment;

        @SerializedName("need_pay_amount")
        public String need_pay_amount;

        @SerializedName("couponDiscountMoney")
        public String couponDiscountMoney;

        @SerializedName("giftcard_amount")
        public String giftcard_amount;
    }
}
