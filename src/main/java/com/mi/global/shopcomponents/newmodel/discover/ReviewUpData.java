/*
 * Carries a review's up/down flags and counts, filled by Gson from snake_case keys, and can be
 * passed through an Android Parcel. writeToParcel and the Parcel constructor must handle the four
 * fields in the same order.
 */
package com.mi.global.shopcomponents.newmodel.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReviewUpData implements Parcelable {
    @SerializedName("up")
    public boolean up;

    @SerializedName("down")
    public boolean down;

    @SerializedName("up_num")
    public int upNum;

    @SerializedName("down_num")
    public int downNum;

    public ReviewUpData(){}


    public static final Creator<ReviewUpData> CREATOR = new Creator<ReviewUpData>() {
        @Override
        public ReviewUpData createFromParcel(Parcel in) {
            return new ReviewUpData(in);
        }

        @Override
        public ReviewUpData[] newArray(int size) {
            return new ReviewUpData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(up);
        dest.writeBoolean(down);
        dest.writeInt(upNum);
        dest.writeInt(downNum);
    }

    /**
     * Reads in the exact order writeToParcel wrote: up, down, upNum, downNum. Swapping any two
     * would load the wrong values without raising an error.
     */
    protected ReviewUpData(Parcel in) {
        up = in.readBoolean();
        down = in.readBoolean();
        upNum = in.readInt();
        downNum = in.readInt();
    }

}
