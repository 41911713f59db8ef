/*
 * Wraps the week module's product list, which stays null when unset or absent; toString prints
 * each product through ProductInfo.toString.
 */
package com.xiaomi.elementcell.bean.week;

import java.io.Serializable;
import java.util.List;

/**
 * The week's products of the event-page module.
 */
public class WeekInfo implements Serializable {
    private List<ProductInfo> products;

    public List<ProductInfo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductInfo> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "WeekInfo{products=" + products + '}';
    }
}
