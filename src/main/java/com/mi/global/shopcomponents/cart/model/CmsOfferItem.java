/*
 * A content string and a link string, filled from JSON by Gson, from protobuf by decode, or from a
 * Parcel. decode(byte[]) buffers the bytes and calls decode(ProtoReader). CmsOfferData also calls
 * decode(ProtoReader) directly on its own reader for each nested item. Such a nested call ends at
 * the item's end and returns control to the parent loop.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CmsOfferItem implements Parcelable {
    @SerializedName("content")
    public String content;
    @SerializedName("link")
    public String link;

    public CmsOfferItem() {
    }

    public static CmsOfferItem decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
}

    public static CmsOfferItem decode(ProtoReader reader) throws IOException {
        CmsOfferItem cmsOfferItem = new CmsOfferItem();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return cmsOfferItem;
            } else if (tag == 1) {
                cmsOfferItem.content = ProtoAdapter.STRING.decode(reader);
            } else if (tag != 2) {
                // Tag 1 sets content and tag 2 falls to the else to set link, while every other
                // tag is skipped here. A missing field stays null.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            } else {
                cmsOfferItem.link = ProtoAdapter.STRING.decode(reader);
            }
        }
    }

    public static final Creator<CmsOfferItem> CREATOR = new Creator<CmsOfferItem>() {
        public CmsOfferItem createFromParcel(Parcel in) {
            return new CmsOfferItem(in);
        }

        public CmsOfferItem[] newArray(int size) {
            return new CmsOfferItem[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.link);
    }

    /**
     * Reads the two strings in the order writeToParcel writes them. Null strings survive the round
     * trip through Parcel's writeString and readString.
     */
    protected CmsOfferItem(Parcel in) {
        this.content = in.readString();
        this.link = in.readString();
    }
}
