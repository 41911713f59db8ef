/*
 * Price entries under the key items. Each maps product_price, thumb and title to productPrice,
 * thumbUrl and title.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PriceListItem extends BaseItem {
    /**
     * Starts empty, so an instance parsed without items still has a list.
     */
    @SerializedName("items")
    public ArrayList<PriceEntry> items = new ArrayList();

    public static class PriceEntry {
        @SerializedName("product_price")
        public String productPrice;
        @SerializedName("thumb")
        public String thumbUrl;
        @SerializedName("title")
        public String title;
    }
}
