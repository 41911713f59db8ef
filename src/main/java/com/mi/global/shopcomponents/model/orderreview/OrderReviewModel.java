package com.mi.global.shopcomponents.model.orderreview;

import java.util.ArrayList;

/**
 * One page of the orders whose goods wait for a review: the goods grouped by order, the number of
 * pages and the number of goods in all.
 */
public class OrderReviewModel {
    public int page_total;
    public int total_count;
    /** One list per order, each with that order's goods. */
    public ArrayList<ArrayList<OrderReviewItemModel>> goodsList = new ArrayList<>();

    /** A bought product that may be reviewed. */
    public static class OrderReviewItemModel {
        public String order_id;
        public String order_item_id;
        public String order_add_time;
        public String order_detail_url;
        public String goods_name;
        public String goods_img;
        public String goods_sku;
        public String spec_value;
        public boolean can_comment;
    }
}
