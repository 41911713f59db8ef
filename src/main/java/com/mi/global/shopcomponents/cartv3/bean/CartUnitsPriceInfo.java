/*
 * Holds the price figures for a cart item as strings, so whatever formatting the payload sends
 * passes through unchanged, plus a flag for whether a discount is displayed.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

public class CartUnitsPriceInfo implements Serializable {

    private boolean discount_display;

    private String market_price;

    private String sale_price;

    /**
     * Read and written through getDiscountedPrice and setDiscountedPrice; nothing here computes it
     * from the market and sale prices.
     */
    private String discount_price;

    public boolean getDiscountDisplay() {
        return discount_display;
    }

    public void setDiscountDisplay(boolean discountDisplay) {
        discount_display = discountDisplay;
    }

    public String getMarketPrice() {
        return market_price;
    }

    public void setMarketPrice(String marketPrice) {
        market_price = marketPrice;
    }

    public String getSalePrice() {
        return sale_price;
    }

    public void setSalePrice(String salePrice) {
        sale_price = salePrice;
    }

    public String getDiscountedPrice() {
        return discount_price;
    }

    public void setDiscountedPrice(String discountedPrice) {
        discount_price = discountedPrice;
    }
}
