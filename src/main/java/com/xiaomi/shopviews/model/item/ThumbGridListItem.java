/*
 * Grid thumbnails under the key items. Each entry's thumb key fills thumbUrl, and the list starts
 * empty.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThumbGridListItem extends BaseItem {
    @SerializedName("items")
    public ArrayList<ThumbGridEntry> items = new ArrayList();

    public static class ThumbGridEntry {
        @SerializedName("thumb")
        public String thumbUrl;
    }
}
