/*
 * Groups a product id with its list of bargain entries; the bargain list starts empty rather than
 * null, while pId stays null until set.
 */
package com.mi.global.shop.cart.model;

import java.util.ArrayList;

public final class BargainData {

    private String pId;
    private ArrayList<BargainInfoData> bargains = new ArrayList();


    public final ArrayList<BargainInfoData> getBargains() {
        return this.bargains;
    }

    public final void setBargains(ArrayList<BargainInfoData> bargains) {
        this.bargains = bargains;
    }

    public final String getPId() {
        return this.pId;
    }

    public final void setPId(String msg) {
        this.pId = msg;
    }
}
