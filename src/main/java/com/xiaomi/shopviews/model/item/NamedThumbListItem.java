/*
 * Entries pairing a product name with a thumbnail, read from the JSON key items.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NamedThumbListItem extends BaseItem {
    @SerializedName("items")
    public ArrayList<NamedThumbEntry> items = new ArrayList();

    public static class NamedThumbEntry {
        @SerializedName("productName")
        public String productName;
        /**
         * The JSON key thumb fills thumbUrl.
         */
        @SerializedName("thumb")
        public String thumbUrl;
    }
}
