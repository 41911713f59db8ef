/*
 * Holds cart money text values plus one boxed saveMoney amount, all exposed through plain getters
 * and setters.
 */
package com.mi.global.shop.cart.model;

public final class CartMoneyData {
    private String activityDiscountMoney_txt;
    /**
     * Starts as a boxed 0.0, so a caller who never sets it reads zero. setSaveMoney(null) is
     * accepted and makes getSaveMoney return null.
     */
    private Float saveMoney = Float.valueOf(0.0f);
    private String saveMoney_txt;
    private String productMoney_txt;

    public final String getProductMoney_txt() {
        return this.productMoney_txt;
    }

    public final void setProductMoney_txt(String productMoney_txt) {
        this.productMoney_txt = productMoney_txt;
    }

    public final String getActivityDiscountMoney_txt() {
        return this.activityDiscountMoney_txt;
    }

    public final void setActivityDiscountMoney_txt(String activityDiscountMoney_txt) {
        this.activityDiscountMoney_txt = activityDiscountMoney_txt;
    }

    public final String getSaveMoney_txt() {
        return this.saveMoney_txt;
    }

    public final void setSaveMoney_txt(String saveMoney_txt) {
        this.saveMoney_txt = saveMoney_txt;
    }

    public final Float getSaveMoney() {
        return this.saveMoney;
    }

    public final void setSaveMoney(Float saveMoney) {
        this.saveMoney = saveMoney;
    }
}
