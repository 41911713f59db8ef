package com.mi.global.shopcomponents.cartv3.bean;

import com.mi.global.shopcomponents.newmodel.BaseResult;

/**
 * The server's answer to claiming a coupon or exchanging points for one.
 */
public class RespRedeemExchangeInfo extends BaseResult {

    public RedeemExchangeResult data;

    public RedeemExchangeResult getData() {
        return data;
    }
}
