/*
 * Holds one trade-in price quote: its id, exchange and bonus types, and money figures for the new
 * device, the old device, coupons, rebates and the offered price, plus names identifying the
 * product. Every field maps a snake_case key through SerializedName and has a plain getter and
 * setter, with no validation or arithmetic. The quote id is what
 * CartUnitsTradeInInfo.isPriceQuoteAvailable tests, so a quote without an id counts as unavailable
 * even when its amounts are filled.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartUnitsTradeInPriceQuoteInfo implements Serializable {

    /**
     * A null or zero-length value here makes the enclosing trade-in report no available quote.
     */
    @SerializedName(value="price_quote_id")
    private String priceQuoteId;

    /**
     * The only numeric field, zero when exchange_type is absent; the type and amount fields that
     * follow are strings and stay null when absent.
     */
    @SerializedName(value="exchange_type")
    private int exchangeType;

    @SerializedName(value="bonus_type")
    private String bonusType;

    /**
     * Money values are kept as strings exactly as received, so currency text or decimal formatting
     * passes through and callers must parse them before doing arithmetic.
     */
    @SerializedName(value="new_device_bonus_incl_vat")
    private String newDeviceBonusVat;

    @SerializedName(value="old_device_bonus_incl_vat")
    private String oldDeviceBonusVat;

    @SerializedName(value="bump_up_bonus_incl_vat")
    private String bumpUpBonusVat;

    @SerializedName(value="bonus_amount")
    private String bonusAmount;

    @SerializedName(value="coupon_amount")
    private String couponAmount;

    /**
     * Stored as a string here, whereas Coupon stores its coupon_type_id as an int.
     */
    @SerializedName(value="coupon_type_id")
    private String couponTypeId;

    @SerializedName(value="offered_price")
    private String offeredPrice;

    /**
     * The key is old_device_evaluate_price although the field name ends in Vat, so a search by
     * JSON key must go by the annotation, not the field name.
     */
    @SerializedName(value="old_device_evaluate_price")
    private String oldDeviceEvaluateVat;

    @SerializedName(value="rebate_amount")
    private String rebateAmount;

    /**
     * Also plain strings; nothing in this class links item_identifier to a cart item id.
     */
    @SerializedName(value="item_identifier")
    private String itemIdentifier;

    @SerializedName(value="product_name")
    private String productName;

    @SerializedName(value="spu_name")
    private String spuName;

    public String getPriceQuoteId() {
        return priceQuoteId;
    }

    public void setPriceQuoteId(String priceQuoteId) {
        this.priceQuoteId = priceQuoteId;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getBonusType() {
        return bonusType;
    }

    public void setBonusType(String bonusType) {
        this.bonusType = bonusType;
    }

    public String getNewDeviceBonusVat() {
        return newDeviceBonusVat;
    }

    public void setNewDeviceBonusVat(String newDeviceBonusVat) {
        this.newDeviceBonusVat = newDeviceBonusVat;
    }

    public String getOldDeviceBonusVat() {
        return oldDeviceBonusVat;
    }

    public void setOldDeviceBonusVat(String oldDeviceBonusVat) {
        this.oldDeviceBonusVat = oldDeviceBonusVat;
    }

    public String getBumpUpBonusVat() {
        return bumpUpBonusVat;
    }

    public void setBumpUpBonusVat(String bumpUpBonusVat) {
        this.bumpUpBonusVat = bumpUpBonusVat;
    }

    public String getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponTypeId() {
        return couponTypeId;
    }

    public void setCouponTypeId(String couponTypeId) {
        this.couponTypeId = couponTypeId;
    }

    public String getOfferedPrice() {
        return offeredPrice;
    }

    public void setOfferedPrice(String offeredPrice) {
        this.offeredPrice = offeredPrice;
    }

    public String getOldDeviceEvaluateVat() {
        return oldDeviceEvaluateVat;
    }

    public void setOldDeviceEvaluateVat(String oldDeviceEvaluateVat) {
        this.oldDeviceEvaluateVat = oldDeviceEvaluateVat;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getItemIdentifier() {
        return itemIdentifier;
    }

    public void setItemIdentifier(String itemIdentifier) {
        this.itemIdentifier = itemIdentifier;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }
}
