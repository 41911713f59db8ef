/*
 * One gallery entry (image, video, description, and a jump target with its button text). Gson
 * fills it from JSON through the field annotations, and it travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the five strings in the same
 * order: imageUrl, videoUrl, desc, jumpTo, jumpToBtnText. Otherwise the fields come back shifted.
 */
package com.xiaomi.shopviews.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscoverExtendedGalleryBean implements Parcelable {
    /**
     * Rebuilds an entry through the protected Parcel constructor and creates correctly typed
     * arrays for the framework.
     */
    public static final Creator<DiscoverExtendedGalleryBean> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newBeanArray(i);
        }

        public DiscoverExtendedGalleryBean readFromParcel(Parcel parcel) {
            return new DiscoverExtendedGalleryBean(parcel);
        }

        public DiscoverExtendedGalleryBean[] newBeanArray(int i) {
            return new DiscoverExtendedGalleryBean[i];
        }
    };
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Expose
    @SerializedName("jump_to")
    private String jumpTo;
    @Expose
    @SerializedName("jump_to_btn_text")
    private String jumpToBtnText;
    /**
     * videoUrl and desc have no getters, so they are only carried through parcels.
     */
    @Expose
    @SerializedName("video_url")
    private String videoUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getJumpTo() {
        return this.jumpTo;
    }

    public String getJumpToBtnText() {
        return this.jumpToBtnText;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.videoUrl);
        parcel.writeString(this.desc);
        parcel.writeString(this.jumpTo);
        parcel.writeString(this.jumpToBtnText);
    }

    public DiscoverExtendedGalleryBean() {
    }

    protected DiscoverExtendedGalleryBean(Parcel parcel) {
        this.imageUrl = parcel.readString();
        this.videoUrl = parcel.readString();
        this.desc = parcel.readString();
        this.jumpTo = parcel.readString();
        this.jumpToBtnText = parcel.readString();
    }
}
