/*
 * Product entries, each a name and a thumbnail, under the key items; the JSON key thumb fills
 * thumbUrl.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductListItem extends BaseItem {
    @SerializedName("items")
    public ArrayList<ProductEntry> items = new ArrayList();

    public static class ProductEntry {
        @SerializedName("productName")
        public String productName;
        @SerializedName("thumb")
        public String thumbUrl;
    }
}
