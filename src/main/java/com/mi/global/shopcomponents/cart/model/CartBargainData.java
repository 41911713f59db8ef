/*
 * Holds a bargain choice: actId, a string list adapt, styleValue, a checked flag, parentItemId and
 * goodsId. It is read from JSON by Gson or from protobuf by decode, and it can be written to a
 * Parcel. decode maps tags 1 to 6 to those fields in that order, appends each tag 2 string to
 * adapt, and skips other tags. Only actId, adapt and styleValue go through a Parcel, in that
 * order. After a round trip, checked is false and parentItemId and goodsId are null.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class CartBargainData implements Parcelable {
    /**
     * CREATOR rebuilds instances through the Parcel constructor, as Android requires of every
     * Parcelable.
     */
    public static final Creator<CartBargainData> CREATOR = new Creator<CartBargainData>() {
        @Override
        public CartBargainData createFromParcel(Parcel parcel) {
            return new CartBargainData(parcel);
        }

        @Override
        public CartBargainData[] newArray(int size) {
            return new CartBargainData[size];
        }
    };
    @SerializedName("actId")
    public String actId;
    @SerializedName("adapt")
    public ArrayList<String> adapt = new ArrayList<>();
    @SerializedName("checked")
    public boolean checked;
    @SerializedName("goodsId")
    public String goodsId;
    @SerializedName("parentItemId")
    public String parentItemId;
    @SerializedName("styleValue")
    public String styleValue;

    public CartBargainData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static CartBargainData decode(byte[] bArr) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bArr)));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.actId);
        parcel.writeStringList(this.adapt);
        parcel.writeString(this.styleValue);
    }

    /**
     * Reads fields in the same order that writeToParcel writes them, so changing one method
     * without the other would misread the fields. A null adapt list written to the parcel comes
     * back as null.
     */
    protected CartBargainData(Parcel parcel) {
        this.actId = parcel.readString();
        this.adapt = parcel.createStringArrayList();
        this.styleValue = parcel.readString();
    }

    public static CartBargainData decode(ProtoReader protoReader) throws IOException {
        CartBargainData cartBargainData = new CartBargainData();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return cartBargainData;
            } else if (nextTag == 1) {
                cartBargainData.actId = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 2) {
                cartBargainData.adapt.add(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag == 3) {
                cartBargainData.styleValue = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 4) {
                cartBargainData.checked = ProtoAdapter.BOOL.decode(protoReader).booleanValue();
            } else if (nextTag == 5) {
                cartBargainData.parentItemId = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag != 6) {
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                cartBargainData.goodsId = ProtoAdapter.STRING.decode(protoReader);
            }
        }
    }
}
