/*
 * Carries one product's order and catalogue identifiers, title, type, image and name for a review
 * submission, and lets them travel between Android components as a Parcelable. writeToParcel and
 * the private Parcel constructor move the eleven string fields in one fixed order. CREATOR is what
 * the Parcel machinery calls to rebuild single instances and typed arrays.
 */
package com.mi.global.shopcomponents.review.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewSubmitProductInfo implements Parcelable {

    public String title;
    public String type;
    public String goodsImg;

    public String orderId;
    public String orderItemId;
    public String goodsSku;
    public String commentId;
    public String pmsCommodityId;
    public String pmsGoodsId;
    public String pmsProductId;
    public String goodsName;

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor field for field; a field
     * added or moved in only one place shifts every later value into the wrong field. Null strings
     * round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.goodsImg);
        dest.writeString(this.orderId);
        dest.writeString(this.orderItemId);
        dest.writeString(this.goodsSku);
        dest.writeString(this.commentId);
        dest.writeString(this.pmsCommodityId);
        dest.writeString(this.pmsGoodsId);
        dest.writeString(this.pmsProductId);
        dest.writeString(this.goodsName);
    }

    /**
     * Leaves every field null for callers to fill in.
     */
    public ReviewSubmitProductInfo() {
    }

    private ReviewSubmitProductInfo(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.goodsImg = in.readString();
        this.orderId = in.readString();
        this.orderItemId = in.readString();
        this.goodsSku = in.readString();
        this.commentId = in.readString();
        this.pmsCommodityId = in.readString();
        this.pmsGoodsId = in.readString();
        this.pmsProductId = in.readString();
        this.goodsName = in.readString();
    }

    /**
     * newArray returns an array of nulls of the requested size, as the Parcelable contract
     * expects.
     */
    public static final Creator<ReviewSubmitProductInfo> CREATOR = new Creator<ReviewSubmitProductInfo>() {
        @Override
        public ReviewSubmitProductInfo createFromParcel(Parcel source) {
            return new ReviewSubmitProductInfo(source);
        }

        @Override
        public ReviewSubmitProductInfo[] newArray(int size) {
            return new ReviewSubmitProductInfo[size];
        }
    };
}
