/*
 * Wraps a list of cart items and can be decoded from protobuf with Wire or passed as a Parcelable
 * on Android. Each tag-1 field is a nested message that CartItemData.decode reads from the same
 * reader, and unknown tags are skipped.
 */
package com.mi.global.shop.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.c_2;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class CartInsuranceData implements Parcelable {

    @c_2(a = "items")
    public ArrayList<CartItemData> items = new ArrayList<>();

    public static CartInsuranceData decode(byte[] data) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(data);

        return decode(new ProtoReader(buffer));
    }

    public static CartInsuranceData decode(ProtoReader reader) throws IOException {
        CartInsuranceData value = new CartInsuranceData();

        final long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    // Each occurrence of tag 1 adds one item, keeping the order in which the items
                    // arrive on the wire.
                    value.items.add(CartItemData.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return value;
    }

    public static final Creator<CartInsuranceData> CREATOR = new Creator<CartInsuranceData>() {
        @Override
        public CartInsuranceData createFromParcel(Parcel in) {
            return new CartInsuranceData(in);
        }

        @Override
        public CartInsuranceData[] newArray(int size) {
            return new CartInsuranceData[size];
        }
    };

    protected CartInsuranceData(Parcel in) {
        // Replaces the initial list with one built through CartItemData.CREATOR, matching the
        // writeTypedList call in writeToParcel.
        items = in.createTypedArrayList(CartItemData.CREATOR);
    }

    public CartInsuranceData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the list with its size so the constructor can rebuild it with the same element
        // count and order.
        parcel.writeTypedList(items);
    }
}
