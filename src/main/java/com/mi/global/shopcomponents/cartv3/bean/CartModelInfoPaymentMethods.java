package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

/**
 * A payment method shown in the cart's service block: its type, icon url and whether it is shown.
 */
public class CartModelInfoPaymentMethods implements Serializable {

    private String type;
    private String url = "";
    private boolean checked;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean getChecked() {
        return checked;
    }
}
