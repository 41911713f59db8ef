/*
 * Holds one row of the cart's service block as the server sends it: its kind, title, description
 * and payment methods, read only through getters.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the cart's service block (typeName tells the row's kind).
 */
public class CartModelInfoItem implements Serializable {

    private String typeName;
    private String title;
    private String description;
    /**
     * The constructor starts this as an empty list, so getPaymentMethods returns an empty list,
     * not null, until something sets it.
     */
    private List<CartModelInfoPaymentMethods> paymentMethods = new ArrayList<>();

    public String getTypeName() {
        return typeName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<CartModelInfoPaymentMethods> getPaymentMethods() {
        return paymentMethods;
    }
}
