/*
 * Holds an image URL string and a product name string, each read and set through its own accessor.
 * Both start null.
 */
package com.mi.global.shopcomponents.cart.model;

public final class BatchDetailItem {
    private String image_url;
    private String product_name;

    public final String getImage_url() {
        return this.image_url;
    }

    public final String getProduct_name() {
        return this.product_name;
    }

    public final void setImage_url(String imageUrl) {
        this.image_url = imageUrl;
    }

    public final void setProduct_name(String productName) {
        this.product_name = productName;
    }
}
