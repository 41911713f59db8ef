/*
 * Holds one offer line: its text and an H5 link. decode reads tag 1 into content and tag 2 into
 * link as strings and drops any other tag. writeToParcel and the Parcel constructor move the same
 * two strings, content first, which lets CmsOfferData carry a list of these through a Parcel.
 */
package com.mi.global.shop.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * 优惠券信息
 */
public class CmsOfferItem implements Parcelable {
    @SerializedName(value = "content")    //优惠信息条目：优惠券信息
    public String content;
    @SerializedName(value = "link")    //优惠信息条目：跳转的H5链接地址
    public String link;

    // Decode the bytes into a CmsOfferItem
    public static CmsOfferItem decode(byte[] bytes) throws java.io.IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    // Read a CmsOfferItem from the given ProtoReader
    public static CmsOfferItem decode(ProtoReader reader) throws java.io.IOException {
        CmsOfferItem CmsOfferItem = new CmsOfferItem();
        long token = reader.beginMessage();
        // A message with neither tag leaves both strings null. A repeated tag keeps only the last
        // value.
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1: {
                    CmsOfferItem.content = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 2: {
                    CmsOfferItem.link = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                default: {
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return CmsOfferItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it, so unset fields survive a
        // round trip. Swapping these two writes without swapping the reads would exchange content
        // and link.
        dest.writeString(this.content);
        dest.writeString(this.link);
    }

    public CmsOfferItem() {
    }

    protected CmsOfferItem(Parcel in) {
        this.content = in.readString();
        this.link = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances, including the elements
     * that CmsOfferData reads back through readList.
     */
    public static final Creator<CmsOfferItem> CREATOR = new Creator<CmsOfferItem>() {
        @Override
        public CmsOfferItem createFromParcel(Parcel source) {
            return new CmsOfferItem(source);
        }

        @Override
        public CmsOfferItem[] newArray(int size) {
            return new CmsOfferItem[size];
        }
    };
}
