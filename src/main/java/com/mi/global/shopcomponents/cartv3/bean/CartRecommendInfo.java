/*
 * Holds the recommendation row, reported as ITEM_TYPE_RECOMMEND, with the recommended products in
 * the public item_list field.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartRecommendInfo extends CartBaseData {

    @SerializedName("item_list")
    public ArrayList<CartRecommendItemInfo> item_list;

    public CartRecommendInfo() {
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_RECOMMEND;
    }
}
