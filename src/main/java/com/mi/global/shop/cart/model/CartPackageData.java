/*
 * Wraps an ordered list of CartItemData entries, decoded from a protobuf message or carried in a
 * Parcel. Because each item can itself hold a CartPackageData, both paths recurse through the same
 * two types.
 */
package com.mi.global.shop.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class CartPackageData implements Parcelable {
    @c_2(a = "items")
    public ArrayList<CartItemData> items = new ArrayList<>();

    public CartPackageData() {
    }

    protected CartPackageData(Parcel in) {
        // Rebuilds every item through CartItemData.CREATOR. The list written by writeTypedList,
        // including its length, must come first in the Parcel.
        items = in.createTypedArrayList(CartItemData.CREATOR);
    }

    public static final Creator<CartPackageData> CREATOR = new Creator<CartPackageData>() {
        @Override
        public CartPackageData createFromParcel(Parcel in) {
            return new CartPackageData(in);
        }

        @Override
        public CartPackageData[] newArray(int size) {
            return new CartPackageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length and then each item through CartItemData.writeToParcel. The fields
        // that method skips are lost for nested items too.
        dest.writeTypedList(items);
    }

    public static CartPackageData decode(byte[] bytes) throws IOException {
        i.c_2 source = new i.c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return CartPackageData.decode(reader);
    }

    public static CartPackageData decode(ProtoReader reader) throws IOException {
        CartPackageData result = new CartPackageData();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                // Each tag-1 occurrence appends one decoded item in wire order. A message with no
                // items leaves the pre-built empty list.
                case 1: result.items.add(CartItemData.decode(reader)); break;
                default: {
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return result;
    }
}
