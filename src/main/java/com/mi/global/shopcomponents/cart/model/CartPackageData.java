/*
 * Wraps the list of cart items that make up a package, decoding it from repeated tag-1 protobuf
 * fields and copying it across Android parcels. Each item is a CartItemData, which can itself hold
 * a CartPackageData, so decoding and parceling recurse through both types.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class CartPackageData implements android.os.Parcelable {
    @SerializedName("items")
    public ArrayList<CartItemData> items = new ArrayList<>();

    public static CartPackageData decode(byte[] payload) throws IOException {
        Buffer buffer = new Buffer().write(payload);
        return decode(new ProtoReader(buffer));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length followed by each item through CartItemData.writeToParcel; the
        // Parcel constructor must read it with CartItemData.CREATOR to match this layout.
        dest.writeTypedList(this.items);
    }

    public CartPackageData() {
    }

    protected CartPackageData(Parcel in) {
        // Replaces the initial empty list with a new list built from the parcel using
        // CartItemData's CREATOR.
        this.items = in.createTypedArrayList(CartItemData.CREATOR);
    }

    public static final Parcelable.Creator<CartPackageData> CREATOR =
            new Parcelable.Creator<CartPackageData>() {
                @Override
                public CartPackageData createFromParcel(Parcel source) {
                    return new CartPackageData(source);
                }

                @Override
                public CartPackageData[] newArray(int size) {
                    return new CartPackageData[size];
                }
            };

    public static CartPackageData decode(ProtoReader reader) throws IOException {
        CartPackageData cartPackageData = new CartPackageData();
        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    // Each tag-1 field holds one item, appended in message order, so three tag-1
                    // fields give three items.
                    CartItemData item = CartItemData.decode(reader);
                    cartPackageData.items.add(item);
                    break;
                default:
                    // Other tags are consumed through the raw adapter of their wire encoding and
                    // ignored.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
            }
        }

        reader.endMessage(token);
        return cartPackageData;
    }
}
