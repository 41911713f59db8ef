/*
 * Describes one reduction entry: a discount type code and its list of step details, both filled by
 * Gson.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartItemReductionInfo implements Serializable {

    @SerializedName("discount_type")
    private int discountType;

    /**
     * Returns the list itself, or null if detail was absent.
     */
    public List<CartItemReduDetail> getDetail() {
        return detail;
    }

    @SerializedName("detail")
    private List<CartItemReduDetail> detail;

    public int getDiscountType() {
        return discountType;
    }


}
