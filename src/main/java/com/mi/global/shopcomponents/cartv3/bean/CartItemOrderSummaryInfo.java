/*
 * Holds the order summary row, reported as ITEM_TYPE_ORDER_SUMMARY. It carries subtotal, discount,
 * total and presale deposit as strings, item counts as ints, and a nested breakdown of the
 * discount into bundle, coupon and reduction parts. No amount is computed here; each is carried as
 * the payload gives it. The nested CartDiscountInfo is a static class, so it can be built or
 * deserialized without an outer instance.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartItemOrderSummaryInfo extends CartBaseData {
    private String deposit_presale;
    private String discount;
    private CartDiscountInfo discount_info;
    private String sub_total;
    private String total_amount;

    /**
     * Each count maps from its annotated key and is 0 when that key is missing.
     */
    @SerializedName("total_num")
    private int totalNum;
    @SerializedName("total_num_without_gift")
    private int totalNumWithoutGift;
    @SerializedName("total_select_num")
    private int totalSelectedNum;

    public String getDepositPresale() {
        return deposit_presale;
    }

    public String getDiscount() {
        return discount;
    }

    public CartDiscountInfo getDiscountInfo() {
        return discount_info;
    }

    public String getSubTotal() {
        return sub_total;
    }

    public String getTotalAmount() {
        return total_amount;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalNumWithoutGift() {
        return totalNumWithoutGift;
    }

    public int getTotalSelectedNum() {
        return totalSelectedNum;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountInfo(CartDiscountInfo discountInfo) {
        this.discount_info = discountInfo;
    }

    public void setSubTotal(String subTotal) {
        this.sub_total = subTotal;
    }

    public void setTotalAmount(String totalAmount) {
        this.total_amount = totalAmount;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_ORDER_SUMMARY;
    }

    public static class CartDiscountInfo implements Serializable {
        @SerializedName("bundle_amount")
        private String bundle_amount;
        @SerializedName("coupon_amount")
        private String coupon_amount;
        /**
         * The key reduction fills the plural reductions list. Each entry is one
         * CartItemReductionInfo with its own discount type and step details.
         */
        @SerializedName("reduction")

        private List<CartItemReductionInfo> reductions;

        public String getBundleAmount() {
            return bundle_amount;
        }

        public String getCouponAmount() {
            return coupon_amount;
        }

        public List<CartItemReductionInfo> getReductions() {
            return reductions;
        }
    }
}
