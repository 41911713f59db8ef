/*
 * Sale entries under the key items, each with an image URL, a product name, and market and sale
 * prices, all kept as strings.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SaleListItem extends BaseItem {
    @SerializedName("items")
    public ArrayList<SaleEntry> items = new ArrayList();

    public static class SaleEntry {
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("marketPrice")
        public String marketPrice;
        @SerializedName("productName")
        public String productName;
        @SerializedName("salePrice")
        public String salePrice;
    }
}
