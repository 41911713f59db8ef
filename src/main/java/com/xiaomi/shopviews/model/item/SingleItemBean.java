/*
 * Wraps one thumbnail under the key item. The field starts as an empty ItemThumb rather than null.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

public class SingleItemBean extends BaseItem {
    @SerializedName("item")
    public ItemThumb item = new ItemThumb();

    public static class ItemThumb {
        @SerializedName("thumb")
        public String thumbUrl;
    }
}
