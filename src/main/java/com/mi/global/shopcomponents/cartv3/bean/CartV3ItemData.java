/*
 * Root of a cart response: the groups of cart entries, a login status, and coupon, delivery, site
 * configuration and order summary sections. Field names are the JSON keys themselves in
 * snake_case, while the getters and setters expose camelCase names; each object section is null
 * when its key is absent.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;
import java.util.List;

public class CartV3ItemData  implements Serializable {

    private List<CartGroupInfo> group;

    /**
     * An int code that defaults to zero when absent; this class gives its values no meaning.
     */
    private int login_status;

    private CartCouponInfo coupon;

    private CartItemDeliveryInfo delivery;

    private CartItemSiteConfigInfo site_config;

    private CartItemOrderSummaryInfo order_summary;

    public void setGroup(List<CartGroupInfo> group) {
        this.group = group;
    }

    public List<CartGroupInfo> getGroup() {
        return group;
    }

    public void setLoginStatus(int loginStatus) {
        login_status = loginStatus;
    }

    public int getLoginStatus() {
        return login_status;
    }

    public void setCoupon(CartCouponInfo coupon) {
        this.coupon = coupon;
    }

    public CartCouponInfo getCoupon() {
        return coupon;
    }

    public void setDelivery(CartItemDeliveryInfo delivery) {
        this.delivery = delivery;
    }

    public CartItemDeliveryInfo getDelivery() {
        return delivery;
    }

    public void setSiteConfig(CartItemSiteConfigInfo siteConfig) {
        site_config = siteConfig;
    }

    public CartItemSiteConfigInfo getSiteConfig() {
        return site_config;
    }

    public CartItemOrderSummaryInfo getOrderSummary() {
        return order_summary;
    }

    public void setOrderSummary(CartItemOrderSummaryInfo orderSummary) {
        order_summary = orderSummary;
    }
}
