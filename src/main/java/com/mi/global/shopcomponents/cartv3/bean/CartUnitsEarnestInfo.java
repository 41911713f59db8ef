/*
 * Holds a read-only pricing block for a unit: a_sale_price and b_sale_price as strings, plus a
 * b_start_time to b_end_time window as longs.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

public class CartUnitsEarnestInfo implements Serializable {
    private String a_sale_price;
    /**
     * Both times default to 0 when their keys are missing.
     */
    private long b_end_time;
    private String b_sale_price;
    private long b_start_time;

    public String getASalePrice() {
        return a_sale_price;
    }

    public long getBEndTime() {
        return b_end_time;
    }

    public String getBSalePrice() {
        return b_sale_price;
    }

    public long getBStartTime() {
        return b_start_time;
    }


}
