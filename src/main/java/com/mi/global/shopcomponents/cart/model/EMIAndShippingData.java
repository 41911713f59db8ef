/*
 * A plain holder with a getter and setter for each of seven private fields, and no parsing or
 * validation. The setters store whatever they are given. hasSpecialShipment starts as
 * Boolean.FALSE, while postFreeBalance is a boxed Float that starts null, so callers must check it
 * before unboxing.
 */
package com.mi.global.shopcomponents.cart.model;

public final class EMIAndShippingData {
    private String discountMin_txt;
    private int emiMonth;
    private String emiMonthMoney_txt;
    /**
     * This is the only boxed field with a non-null starting value. The setter can still replace it
     * with null.
     */
    private Boolean hasSpecialShipment = Boolean.FALSE;
    private boolean postFree;
    /**
     * Because this is boxed, an unset value reads as null rather than 0. Auto-unboxing a null here
     * throws NullPointerException.
     */
    private Float postFreeBalance;
    private String postFreeBalance_txt;

    public final String getDiscountMin_txt() {
        return this.discountMin_txt;
    }

    public final int getEmiMonth() {
        return this.emiMonth;
    }

    public final String getEmiMonthMoney_txt() {
        return this.emiMonthMoney_txt;
    }

    public final Boolean getHasSpecialShipment() {
        return this.hasSpecialShipment;
    }

    public final boolean getPostFree() {
        return this.postFree;
    }

    public final Float getPostFreeBalance() {
        return this.postFreeBalance;
    }

    public final String getPostFreeBalance_txt() {
        return this.postFreeBalance_txt;
    }

    public final void setDiscountMin_txt(String discountMin_txt) {
        this.discountMin_txt = discountMin_txt;
    }

    public final void setEmiMonth(int emiMonth) {
        this.emiMonth = emiMonth;
    }

    public final void setEmiMonthMoney_txt(String emiMonthMoney_txt) {
        this.emiMonthMoney_txt = emiMonthMoney_txt;
    }

    public final void setHasSpecialShipment(Boolean hasSpecialShipment) {
        this.hasSpecialShipment = hasSpecialShipment;
    }

    public final void setPostFree(boolean postFree) {
        this.postFree = postFree;
    }

    public final void setPostFreeBalance(Float postFreeBalance) {
        this.postFreeBalance = postFreeBalance;
    }

    public final void setPostFreeBalance_txt(String postFreeBalance_txt) {
        this.postFreeBalance_txt = postFreeBalance_txt;
    }
}
