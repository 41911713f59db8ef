package com.mi.global.shopcomponents.cartv3.bean;

import com.mi.global.shopcomponents.newmodel.BaseResult;

/**
 * The server's answer to redeeming a coupon code.
 */
public class RespRedeemCodeInfo extends BaseResult {

    public RedeemCouponInfo data;

    public RedeemCouponInfo getData() {
        return data;
    }
}
