package com.mi.global.shopcomponents.newmodel.search;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.ArrayList;

/**
 * The suggestions for the words typed so far in the search box. The first one may be a product or
 * an event (in_act) that opens its link at once.
 */
public class SearchWordResult extends BaseResult {

    @SerializedName("data")
    public Data data = new Data();

    public static class Data {
        @SerializedName("list")
        public ArrayList<DataBean> list = new ArrayList<>();

        @SerializedName("exp_id")
        public String exp_id;
    }

    public static class DataBean {
        @SerializedName("name")
        public String name;

        @SerializedName("link")
        public String link;

        /** True when the entry is an activity (a product or an event) rather than a word. */
        @SerializedName("in_act")
        public boolean in_act;

        /** "event" for an event, anything else for a product. */
        @SerializedName("item_type")
        public String item_type;

        @SerializedName("price")
        public String price;

        @SerializedName("image")
        public String image;

        /** The recommender (algorithm, group, version) that gave the entry, for the reports. */
        @SerializedName("frm_track")
        public com.mi.global.shopcomponents.search.newresult.NewSearchResult.FrmTrackBean frm_track;
    }
}
