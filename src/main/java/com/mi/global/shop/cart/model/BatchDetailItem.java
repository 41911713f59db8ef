/*
 * Holds a product name and an image URL as plain mutable strings; both stay null until their
 * setters are called, and there is no decoding logic.
 */
package com.mi.global.shop.cart.model;

public final class BatchDetailItem {

    private String product_name;
    private String image_url;

    public final String getProduct_name() {
        return this.product_name;
    }

    public final void setProduct_name(String msg) {
        this.product_name = msg;
    }

    public final String getImage_url() {
        return this.image_url;
    }

    public final void setImage_url(String msg) {
        this.image_url = msg;
    }
}
