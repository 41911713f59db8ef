/*
 * A BaseResult whose payload nests recommendation items two levels deep, as
 * data.recommend_data.item_list. The data and recommend_data fields start null, while item_list
 * starts empty.
 */
package com.mi.global.shopcomponents.cart.model;

import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.ArrayList;

public class RecommendListResult extends BaseResult {
    public RecommendData data;

    public static class RecommendData {
        public ItemList recommend_data;

        public RecommendData() {
        }
    }

    public static class ItemList {
        public ArrayList<RecommendItemData> item_list = new ArrayList<>();

        public ItemList() {
        }
    }
}
