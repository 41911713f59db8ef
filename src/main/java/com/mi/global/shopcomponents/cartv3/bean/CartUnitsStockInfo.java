/*
 * Holds two stock flags parsed from the snake_case keys is_limit_stock_tag and is_stock_enough;
 * both default to false when absent.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

public class CartUnitsStockInfo implements Serializable {

    private boolean is_limit_stock_tag;

    private boolean is_stock_enough;

    /**
     * getLimitedStock and setLimitedStock expose is_limit_stock_tag under a different name.
     */
    public boolean getLimitedStock() {
        return is_limit_stock_tag;
    }

    public void setLimitedStock(boolean limitedStock) {
        is_limit_stock_tag = limitedStock;
    }

    public boolean getOutOfStock() {
        return is_stock_enough;
    }

    public void setOutOfStock(boolean outOfStock) {
        is_stock_enough = outOfStock;
    }
}
