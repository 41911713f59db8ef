/*
 * Gson model of one page of a user's reviewed order items. The outer object holds the paging
 * counters and the list of reviews. Each nested item holds one review: its text, grade, status,
 * images and videos, an optional follow-up review, and the product and order identifiers. Every
 * field is public and filled by name through its SerializedName key, so a key missing from the
 * JSON leaves the matching field at its Java default.
 */
package com.mi.global.shopcomponents.model.orderreview;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderReviewedModel {
    @SerializedName("total_count")
    public int total_count;
    @SerializedName("page_total")
    public int page_total;
    @SerializedName("page_index")
    public int page_index;
    /**
     * Has no initializer, so it stays null when the response has no "comments" key.
     */
    @SerializedName("comments")
    public ArrayList<OrderReviewedItemModel> commentsList;

    public static class OrderReviewedItemModel {
        @SerializedName("comment_id")
        public String comment_id;
        @SerializedName("comment_title")
        public String comment_title;
        @SerializedName("user_name")
        public String user_name;
        @SerializedName("user_avatar")
        public String user_avatar;
        @SerializedName("comment_content")
        public String comment_content;
        @SerializedName("comment_status")
        public String comment_status;
        /**
         * A primitive, so an absent key reads as not anonymous.
         */
        @SerializedName("is_anonymous")
        public boolean is_anonymous;
        @SerializedName("comments_total")
        public int comments_total;
        @SerializedName("total_grade")
        public String total_grade;
        @SerializedName("down_num")
        public int down_num;
        @SerializedName("add_time")
        public String add_time;
        @SerializedName("goods_name")
        public String goods_name;
        /**
         * Bound to the JSON key "goods_id" even though the Java name says sku; search by the wire
         * key when tracing this value.
         */
        @SerializedName("goods_id")
        public String goods_sku;
        /**
         * Starts as an empty list, so a response without this key gives an empty list rather than
         * null; the follow-up image and video lists below behave the same way.
         */
        @SerializedName("comment_images")
        public ArrayList<String> comment_images = new ArrayList<>();
        @SerializedName("additional_comment_images")
        public ArrayList<String> additional_comment_images = new ArrayList<>();
        @SerializedName("client_id")
        public String client_id;
        @SerializedName("goods_img")
        public String goods_img;
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("order_item_id")
        public String order_item_id;
        @SerializedName("additional_comment_content")
        public String additional_comment_content;
        @SerializedName("additional_add_time")
        public String additional_add_time;
        /**
         * False when the key is absent, so a missing flag counts as not allowed.
         */
        @SerializedName("can_add_comment")
        public boolean can_add_comment;
        @SerializedName("after_days")
        public String after_days;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("pms_commodity_id")
        public String pms_commodity_id;
        @SerializedName("pms_product_id")
        public String pms_product_id;
        @SerializedName("spec_value")
        public String spec_value;
        @SerializedName("goods_price")
        public String goods_price;
        @SerializedName("comment_video")
        public ArrayList<String> comment_video = new ArrayList<>();
        @SerializedName("additional_comment_video")
        public ArrayList<String> additional_comment_video = new ArrayList<>();
        /**
         * Unlike the media lists, the energy and bundle lists have no initializer and stay null
         * when absent.
         */
        @SerializedName("energy")
        public List<EnergyInfo> energy;// 最新能效
        @SerializedName("bundle_compliance_label")
        public List<EnergyBundle> bundle_compliance_label;// 捆绑产品信息
    }

}
