/*
 * Gson target for a paged list of comments: total_count, page_total and page_index describe the
 * paging, and each element under the comments key becomes one BuyerShowReviewItemModel.
 */
package com.mi.global.shopcomponents.newmodel.discover;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuyerShowReviewModel {

    @SerializedName("total_count")
    public int total_count;
    @SerializedName("page_total")
    public int page_total;
    @SerializedName("page_index")
    public int page_index;
    /**
     * The Java name differs from the JSON key comments, so the annotation, not the field name,
     * controls the mapping.
     */
    @SerializedName("comments")
    public ArrayList<BuyerShowReviewItemModel> commentsList;



    public static class BuyerShowReviewItemModel {

        @SerializedName("pms_goods_id")
        public String pms_goods_id;
        @SerializedName("pms_commodity_id")
        public String pms_commodity_id;
        @SerializedName("pms_product_id")
        public String pms_product_id;
        @SerializedName("add_time")
        public String add_time;
        @SerializedName("comment_content")
        public String comment_content;
        @SerializedName("goods_id")
        public String goods_id;
        @SerializedName("total_grade")
        public String total_grade;
        @SerializedName("has_like")
        public boolean has_like;
        @SerializedName("comment_id")
        public String comment_id;
        @SerializedName("goods_name")
        public String goods_name;
        @SerializedName("product_tag")
        public String product_tag;
        @SerializedName("up_num")
        public String up_num;
        @SerializedName("share_num")
        public String share_num;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("user_name")
        public String user_name;
        @SerializedName("view_num")
        public String view_num;
        @SerializedName("comment_images")
        public ArrayList<String> comment_images = new ArrayList();
        @SerializedName("comment_video")
        public ArrayList<String> comment_videos = new ArrayList();
        /**
         * Defaults to true for the same reason; only an explicit is_mute value in the JSON turns
         * it off.
         */
        @SerializedName("is_mute")
        public boolean is_mute=true;


    }


}
