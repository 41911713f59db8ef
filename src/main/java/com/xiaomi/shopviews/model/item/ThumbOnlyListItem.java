/*
 * Entries holding only a thumb URL, read from the key items into a list that starts empty.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThumbOnlyListItem extends BaseItem {
    @SerializedName("items")
    public ArrayList<ThumbOnlyEntry> items = new ArrayList();

    public static class ThumbOnlyEntry {
        @SerializedName("thumb")
        public String thumbUrl;
    }
}
