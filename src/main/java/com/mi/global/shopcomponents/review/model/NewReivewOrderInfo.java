/*
 * Holds the editable state of a review form: submit items in list, product records in products,
 * and form-level flags. All fields are public and mutable. Each ReviewSubmitItem starts with
 * rating 5, empty reason, content and video strings, and an empty image list, and holds its own
 * ImageGridAdapter reference.
 */
package com.mi.global.shopcomponents.review.model;

import java.util.ArrayList;

import imageselector.adapter.ImageGridAdapter;

public class NewReivewOrderInfo {
    public ArrayList<ReviewSubmitItem> list = new ArrayList<>();
    public ArrayList<ReviewSubmitProductInfo> products = new ArrayList<>();
    public boolean isAddtionalReview;

    public boolean isShowCoinCenter;

    public boolean mClickedSubmit;

    public static class ReviewSubmitItem {
        public String type;

        public String title;
        public String goodsImg;
        public String mUnhappyReason = "";
        public String mReviewContent = "";
        public ArrayList<String> reivewImages = new ArrayList<>();
        public String videoUrl = "";
        public ImageGridAdapter imageAdapter;

        public boolean mIsAnonymous;   // 是否匿名
        public boolean mReviewContentValid;    // 输入的评论内容是否合法
        public boolean mSelectUnhappyReason;    // 是否选中了差评原因 only for negative

        public boolean mShowView;

        public float rating = 5;
    }
}
