package com.mi.global.shopcomponents.newmodel.search;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

/**
 * The older search result: the goods found for a word.
 */
public class SearchResult extends BaseResult {

    public static class CommodityDetailBean {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("item_link")
        public String item_link;
    }
}
