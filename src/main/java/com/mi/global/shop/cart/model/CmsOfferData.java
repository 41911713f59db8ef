/*
 * Groups offer entries with a count, built from protobuf bytes, from JSON via Gson, or from an
 * Android Parcel. decode appends each tag-1 message as a CmsOfferItem and reads count from tag 2.
 * The Parcel path writes the list and then the count, and reads them back in that order.
 */
package com.mi.global.shop.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

/**
 * 优惠券信息
 */
public class CmsOfferData implements Parcelable {
    @SerializedName(value = "items")    //优惠信息条目
    public ArrayList<CmsOfferItem> items = new ArrayList<>();

    /**
     * Read as its own field and never derived from items, so it can differ from items.size(). For
     * example, a message could give count 5 with only two decoded items.
     */
    @SerializedName(value = "count")    //优惠信息数量
    public int count;

    // Decode the bytes into a CmsOfferData
    public static CmsOfferData decode(byte[] bytes) throws java.io.IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    // Read a CmsOfferData from the given ProtoReader
    public static CmsOfferData decode(ProtoReader reader) throws java.io.IOException {
        CmsOfferData CmsOfferData = new CmsOfferData();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1: {
                    CmsOfferData.items.add(CmsOfferItem.decode(reader));
                    break;
                }
                case 2: {
                    CmsOfferData.count = ProtoAdapter.INT32.decode(reader);
                    break;
                }
                default: {
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return CmsOfferData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each CmsOfferItem through its Parcelable form. The list must be written
        // before the count to match the constructor.
        dest.writeList(this.items);
        dest.writeInt(this.count);
    }

    public CmsOfferData() {
    }

    protected CmsOfferData(Parcel in) {
        this.items = new ArrayList<CmsOfferItem>();
        // The class loader of CmsOfferItem is passed so that readList can find its CREATOR when it
        // rebuilds each element.
        in.readList(this.items, CmsOfferItem.class.getClassLoader());
        this.count = in.readInt();
    }

    public static final Creator<CmsOfferData> CREATOR = new Creator<CmsOfferData>() {
        @Override
        public CmsOfferData createFromParcel(Parcel source) {
            return new CmsOfferData(source);
        }

        @Override
        public CmsOfferData[] newArray(int size) {
            return new CmsOfferData[size];
        }
    };
}
