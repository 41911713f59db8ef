/*
 * Describes one purchasable unit in a cart group and everything the cart shows about it. That
 * covers item and price data, quantity and its limits, stock, delivery, offers, deposit terms,
 * service info, and extension blocks for bargains, gifts, installation and insurance. Attached
 * items nest back as further unit lists inside the belonging block, so the structure can recurse.
 * Gson maps the annotated fields by their keys and the rest by field name. Most fields have paired
 * getters and setters that store plain references with no copying or validation.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartGroupUnitsInfo implements Serializable {
    /**
     * Mapped from ext_installation. The annotation pins the JSON key, so the Java field name can
     * change without affecting parsing.
     */
    @SerializedName("ext_installation")
    private CartUnitsExtInstallation extInstallation;
    private CartUnitsBelongingContentInfo belonging;
    private CartUnitsControlInfo control_info;
    private CartGroupDeliveryInfo delivery_info;
    private CartUnitsEarnestInfo earnest_info;
    private CartUnitsExtInsurance ext_insurance;
    private CartUnitsExtBargain ext_bargain;
    @SerializedName("ext_gift")
    private CartUnitsExtGift extGift;
    private CartUnitsItemInfo item_info;
    /**
     * Quantity in the cart, 0 if the payload omits it. The limits on changing it live in
     * control_info (num_min and num_max), and setNum does not enforce them.
     */
    private int num;
    private CartUnitsOffersInfo offer;
    private CartUnitsPriceInfo price_info;
    private CartUnitsStockInfo stock_info;
    private String unit_id;
    private int unit_type;
    /**
     * Mapped from activity_end_time as a long. This class does not fix the time unit, and the
     * value stays 0 when the key is absent.
     */
    @SerializedName("activity_end_time")
    private long activityEndTime;
    /**
     * Both flags default to false when their keys are missing, and each has only a getter.
     */
    @SerializedName("is_pre_sale_gift")
    private boolean isPreSaleGift;
    @SerializedName("is_bid_unit")
    private boolean isBidUnit;
    private CartUnitsServiceInfo service_info;

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public CartUnitsBelongingContentInfo getBelonging() {
        return belonging;
    }

    public CartUnitsControlInfo getControlInfo() {
        return control_info;
    }

    public CartGroupDeliveryInfo getDeliveryInfo() {
        return delivery_info;
    }

    public CartUnitsEarnestInfo getEarnestInfo() {
        return earnest_info;
    }

    public CartUnitsExtBargain getExtBargain() {
        return ext_bargain;
    }

    public CartUnitsExtGift getExtGift() {
        return extGift;
    }

    public CartUnitsExtInstallation getExtInstallation() {
        return extInstallation;
    }

    public boolean getIsBidUnit() {
        return isBidUnit;
    }

    public boolean getIsPreSaleGift() {
        return isPreSaleGift;
    }

    public CartUnitsExtInsurance getExtInsurance() {
        return ext_insurance;
    }

    public CartUnitsItemInfo getItemInfo() {
        return item_info;
    }

    public int getNum() {
        return num;
    }

    /**
     * The accessor name is plural while the field is offer, so Gson still reads the key offer, not
     * offers.
     */
    public CartUnitsOffersInfo getOffers() {
        return offer;
    }

    public CartUnitsPriceInfo getPriceInfo() {
        return price_info;
    }

    /**
     * Uses the snake_case accessor names getService_info and setService_info, unlike the other
     * accessors here.
     */
    public CartUnitsServiceInfo getService_info() {
        return service_info;
    }

    public CartUnitsStockInfo getStockInfo() {
        return stock_info;
    }

    public String getUnitId() {
        return unit_id;
    }

    public int getUnitType() {
        return unit_type;
    }

    public void setBelonging(CartUnitsBelongingContentInfo belonging) {
        this.belonging = belonging;
    }

    public void setControlInfo(CartUnitsControlInfo controlInfo) {
        this.control_info = controlInfo;
    }

    public void setDeliveryInfo(CartGroupDeliveryInfo deliveryInfo) {
        this.delivery_info = deliveryInfo;
    }

    public void setEarnestInfo(CartUnitsEarnestInfo earnestInfo) {
        this.earnest_info = earnestInfo;
    }

    public void setExtBargain(CartUnitsExtBargain extBargain) {
        this.ext_bargain = extBargain;
    }

    public void setExtInstallation(CartUnitsExtInstallation extInstallation) {
        this.extInstallation = extInstallation;
    }

    public void setExtInsurance(CartUnitsExtInsurance extInsurance) {
        this.ext_insurance = extInsurance;
    }

    public void setItemInfo(CartUnitsItemInfo itemInfo) {
        this.item_info = itemInfo;
    }

    /**
     * Stores the count as given, with no check against the control_info limits or against negative
     * values.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public void setOffers(CartUnitsOffersInfo offers) {
        this.offer = offers;
    }

    public void setPriceInfo(CartUnitsPriceInfo priceInfo) {
        this.price_info = priceInfo;
    }

    public void setService_info(CartUnitsServiceInfo service_info) {
        this.service_info = service_info;
    }

    public void setStockInfo(CartUnitsStockInfo stockInfo) {
        this.stock_info = stockInfo;
    }

    public void setUnitId(String unitId) {
        this.unit_id = unitId;
    }

    public void setUnitType(int unitType) {
        this.unit_type = unitType;
    }


}
