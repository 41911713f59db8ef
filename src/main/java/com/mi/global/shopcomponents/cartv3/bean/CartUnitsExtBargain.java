/*
 * Holds the goods id of a unit's bargain extension, read through getGoodsId from the snake_case
 * field goods_id.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

public class CartUnitsExtBargain implements Serializable {
    private String goods_id;

    public String getGoodsId() {
        return goods_id;
    }

    public void setGoodsId(String goodsId) {
        this.goods_id = goodsId;
    }
}
