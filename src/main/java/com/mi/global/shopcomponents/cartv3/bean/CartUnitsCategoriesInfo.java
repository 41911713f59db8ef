package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

/**
 * One category of a cart item (its list is ordered from the top category down).
 */
public class CartUnitsCategoriesInfo implements Serializable {

    private String cat_id;
    private String title;
    private String categoryTag;

    public String getCat_id() {
        return cat_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryTag() {
        return categoryTag;
    }
}
