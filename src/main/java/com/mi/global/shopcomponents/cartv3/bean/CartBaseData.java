/*
 * Shared root of the cart row beans; the getItemType code each subclass returns lets a multi-type
 * list adapter pick the layout for that row.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public abstract class CartBaseData implements MultiItemEntity, Serializable {
    /**
     * No constant takes the value 2, so adapter registrations must use these exact ints.
     */
    public static final int ITEM_TYPE_DELIVERY = 0;
    public static final int ITEM_TYPE_GROUP = 1;
    public static final int ITEM_TYPE_ORDER_SUMMARY = 4;
    public static final int ITEM_TYPE_RECOMMEND = 5;
    public static final int ITEM_TYPE_SERVICE = 3;
}
