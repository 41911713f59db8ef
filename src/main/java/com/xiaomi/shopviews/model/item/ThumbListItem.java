/*
 * Thumbnails under the JSON key items, with one thumb string per entry stored in thumbUrl. An
 * absent key leaves the empty list.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThumbListItem extends BaseItem {
    @SerializedName("items")
    public ArrayList<ThumbEntry> items = new ArrayList();

    public static class ThumbEntry {
        @SerializedName("thumb")
        public String thumbUrl;
    }
}
