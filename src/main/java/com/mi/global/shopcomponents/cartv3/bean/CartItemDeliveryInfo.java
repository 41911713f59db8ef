/*
 * Holds the cart delivery row, reported as ITEM_TYPE_DELIVERY: free-shipping and special-shipment
 * flags, plus site and total delivery prices kept as strings.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

public class CartItemDeliveryInfo extends CartBaseData {

    private boolean is_free;
    private boolean special_shipment;
    @SerializedName("site_delivery_price")
    private String siteDeliveryPrice;
    @SerializedName("total_delivery_price")
    private String totalDeliveryPrice;

    public boolean getIsFree() {
        return is_free;
    }

    /**
     * The getter name adds Has, but Gson reads the key special_shipment from the field name.
     */
    public boolean getHasSpecialShipment() {
        return special_shipment;
    }

    /**
     * Site and total price have getters only, and both stay null unless Gson fills them.
     */
    public String getSiteDeliveryPrice() {
        return siteDeliveryPrice;
    }

    public String getTotalDeliveryPrice() {
        return totalDeliveryPrice;
    }

    public void setIsFree(boolean isFree) {
        this.is_free = isFree;
    }

    public void setSpecialShipment(boolean specialShipment) {
        this.special_shipment = specialShipment;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_DELIVERY;
    }
}
