/*
 * Wraps a response whose data key holds a nested object with one string field, num. The nested
 * class can travel through a Parcel by writing and reading that single string.
 */
package com.mi.global.shopcomponents.newmodel.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class BuyerShowCommentCountResult extends BaseResult {

    @SerializedName("data")
    public BuyerShowCommentCountData data;

    public static class BuyerShowCommentCountData implements Parcelable {

        @SerializedName("num")
        public String num;

        public BuyerShowCommentCountData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The count stays a string throughout; a null num is written and read back as null.
            dest.writeString(this.num);
        }


        protected BuyerShowCommentCountData(Parcel in) {
            this.num = in.readString();
        }

        public static final Creator<BuyerShowCommentCountData> CREATOR = new Creator<BuyerShowCommentCountData>() {
            @Override
            public BuyerShowCommentCountData createFromParcel(Parcel source) {
                return new BuyerShowCommentCountData(source);
            }

            @Override
            public BuyerShowCommentCountData[] newArray(int size) {
                return new BuyerShowCommentCountData[size];
            }
        };
    }


}
