/*
 * Plain holder for a cart money summary: a numeric saving plus three display strings, read and
 * written only through getters and setters that perform no checks.
 */
package com.mi.global.shopcomponents.cart.model;

public final class CartMoneyData {
    /**
     * Boxed Float that starts at zero; the setter accepts null, so a caller unboxing getSaveMoney
     * must allow for that.
     */
    private Float saveMoney = 0.00F;
    private String saveMoney_txt;
    private String productMoney_txt;
    private String activityDiscountMoney_txt;

    public final String getActivityDiscountMoney_txt() {
        return activityDiscountMoney_txt;
    }

    public final String getProductMoney_txt() {
        return productMoney_txt;
    }

    public final Float getSaveMoney() {
        return saveMoney;
    }

    public final String getSaveMoney_txt() {
        return saveMoney_txt;
    }

    public final void setActivityDiscountMoney_txt(String activityDiscountMoney_txt) {
        this.activityDiscountMoney_txt = activityDiscountMoney_txt;
    }

    public final void setProductMoney_txt(String productMoney_txt) {
        this.productMoney_txt = productMoney_txt;
    }

    public final void setSaveMoney(Float saveMoney) {
        this.saveMoney = saveMoney;
    }

    public final void setSaveMoney_txt(String saveMoney_txt) {
        this.saveMoney_txt = saveMoney_txt;
    }
}
