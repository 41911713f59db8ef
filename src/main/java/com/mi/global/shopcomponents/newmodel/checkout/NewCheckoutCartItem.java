package com.mi.global.shopcomponents.newmodel.checkout;

/**
 * One item of the checkout cart: its cart item id, how it was got ("bargain" for a bargain item,
 * else a plain cart item), its image, name and quantity.
 */
public class NewCheckoutCartItem {

    public String itemId;

    public String getType;

    public String imageUrl;

    public String name;

    public int num;
}
