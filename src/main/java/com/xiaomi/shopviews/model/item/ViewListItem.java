/*
 * View entries under the key items, each with a thumbnail, a URL and a view id.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewListItem extends BaseItem {
    @SerializedName("items")
    public ArrayList<ViewEntry> items = new ArrayList();

    public static class ViewEntry {
        @SerializedName("thumb")
        public String thumbUrl;
        @SerializedName("url")
        public String url;
        @SerializedName("viewId")
        public String viewId;

        public ViewEntry(String str, String str2, String str3) {
            this.thumbUrl = str;
            this.url = str2;
            this.viewId = str3;
        }

        /**
         * Because a three-argument constructor exists, this explicit no-args constructor is what
         * lets reflective creation, such as Gson's, build an entry.
         */
        public ViewEntry() {
        }
    }
}
