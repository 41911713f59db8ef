package com.mi.global.shopcomponents.newmodel.home;

/**
 * A product item of a home block: its price and full price, raw and as display text.
 */
public class NewHomeBlockInfoItem {
    public String mProductPrice;
    public String mTProductPrice;
    public String mFullPrice;
    public String mTFullPrice;
}
