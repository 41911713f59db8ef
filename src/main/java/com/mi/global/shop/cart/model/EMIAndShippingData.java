/*
 * Plain holder for free-shipping, EMI-month and minimum-discount values, set and read through
 * accessors. It has no JSON annotations, no decode method, and no logic beyond storing and
 * returning each value.
 */
package com.mi.global.shop.cart.model;

public final class EMIAndShippingData {
    private String postFreeBalance_txt;
    private boolean postFree;
    /**
     * This field is boxed, so it is null until set. Unboxing the getter's result to float before
     * any set call would throw NullPointerException.
     */
    private Float postFreeBalance;
    private String emiMonthMoney_txt;
    /**
     * Defaults to 0 when never set.
     */
    private int emiMonth;
    private String discountMin_txt;
    /**
     * Boxed but initialised to false, so it reads false rather than null until a setter passes a
     * value, which may itself be null.
     */
    private Boolean hasSpecialShipment = false;

    public final Float getPostFreeBalance() {
        return this.postFreeBalance;
    }

    public final void setPostFreeBalance(Float postFreeBalance) {
        this.postFreeBalance = postFreeBalance;
    }

    public final boolean getPostFree() {
        return this.postFree;
    }

    public final void setPostFree(boolean postFree) {
        this.postFree = postFree;
    }

    public final String getPostFreeBalance_txt() {
        return this.postFreeBalance_txt;
    }

    public final void setPostFreeBalance_txt(String postFreeBalance_txt) {
        this.postFreeBalance_txt = postFreeBalance_txt;
    }

    public final String getEmiMonthMoney_txt() {
        return this.emiMonthMoney_txt;
    }

    public final void setEmiMonthMoney_txt(String emiMonthMoney_txt) {
        this.emiMonthMoney_txt = emiMonthMoney_txt;
    }

    public final int getEmiMonth() {
        return this.emiMonth;
    }

    public final void setEmiMonth(int emiMonth) {
        this.emiMonth = emiMonth;
    }

    public final String getDiscountMin_txt() {
        return this.discountMin_txt;
    }

    public final void setDiscountMin_txt(String discountMin_txt) {
        this.discountMin_txt = discountMin_txt;
    }

    public final Boolean getHasSpecialShipment() {
        return hasSpecialShipment;
    }

    public final void setHasSpecialShipment(Boolean hasSpecialShipment) {
        this.hasSpecialShipment = hasSpecialShipment;
    }
}
