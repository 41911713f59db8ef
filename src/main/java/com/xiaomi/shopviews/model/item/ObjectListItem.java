/*
 * Holds the items JSON array as untyped objects in a list that starts empty.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectListItem extends BaseItem {
    @SerializedName("items")
    public ArrayList<Object> items = new ArrayList();
}
