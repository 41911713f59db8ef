/*
 * Maps the server's recommendation answer, with nested classes whose field names follow the
 * response's data, recommend_data and item_list levels.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to the cart's recommendations: data.recommend_data.item_list.
 */
public class RespCartRecommend extends BaseResult {

    /**
     * Each level starts filled in, so getData().getRecommend_data().getItem_list() gives an empty
     * list instead of failing on null while nothing replaces these fields.
     */
    public Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        public RecommendData recommend_data = new RecommendData();

        public RecommendData getRecommend_data() {
            return recommend_data;
        }
    }

    public static class RecommendData {
        public List<CartRecommendItemInfo> item_list = new ArrayList<>();

        public List<CartRecommendItemInfo> getItem_list() {
            return item_list;
        }
    }
}
