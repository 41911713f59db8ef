package com.mi.global.shopcomponents.newmodel.search;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.xiaomi.shopviews.model.item.DiscoverItem;

import java.util.List;

/**
 * The older search result: the goods found for a word.
 */
public class SearchResult extends BaseResult {

    public Data data;

    /** One page of results, the categories and models to filter by, and what to show when empty. */
    public static class Data {
        public List<ProductList.AllCategoriesBean> allCategories;
        public DataProvider dataProvider;
        public List<DiscoverItem> recommendData;
    }

    public static class DataProvider {
        public List<ProductList.AllAdapt> all_adapt;
        public List<DataBean> data;
    }

    public static class DataBean {
        public List<CommodityDetailBean> commodity;
    }

    public static class CommodityDetailBean {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("item_link")
        public String item_link;
    }
}
