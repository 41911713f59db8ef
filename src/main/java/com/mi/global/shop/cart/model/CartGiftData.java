/*
 * Carries a cart gift entry that can be built from protobuf bytes through Wire or passed between
 * Android components as a Parcelable. Decoding fills one field per tag and skips unknown tags.
 * Parceling writes the five fields in a fixed order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.mi.global.shop.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.c_2;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class CartGiftData implements Parcelable {
    @c_2(a = "actId")
    public String actId;
    @c_2(a = "adapt")
    public ArrayList<String> adapt = new ArrayList<>();
    @c_2(a = "checked")
    public String styleValue;
    @c_2(a = "showGiftStock")
    public boolean showGiftStock;
    @c_2(a = "giftStk")
    public int giftStk;

    public static CartGiftData decode(byte[] data) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(data);

        return decode(new ProtoReader(buffer));
    }

    public static CartGiftData decode(ProtoReader reader) throws IOException {
        CartGiftData value = new CartGiftData();

        final long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    value.actId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    // A repeated tag appends rather than replaces, so tag 2 read twice with "a"
                    // then "b" yields ["a", "b"].
                    value.adapt.add(ProtoAdapter.STRING.decode(reader));
                    break;
                case 3:
                    value.styleValue = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    value.showGiftStock = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 5:
                    value.giftStk = ProtoAdapter.INT32.decode(reader);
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

    public static final Creator<CartGiftData> CREATOR = new Creator<CartGiftData>() {
        @Override
        public CartGiftData createFromParcel(Parcel in) {
            return new CartGiftData(in);
        }

        @Override
        public CartGiftData[] newArray(int size) {
            return new CartGiftData[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; moving a read or a write on only one side
     * shifts every later field into the wrong slot.
     */
    protected CartGiftData(Parcel in) {
        actId = in.readString();
        adapt = in.createStringArrayList();
        styleValue = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        showGiftStock = in.readByte() != 0;
        giftStk = in.readInt();
    }

    public CartGiftData() {
    }

    @Override
    public int describeContents() {
        // No flags are reported, since the fields hold only strings, a list of strings, a boolean
        // and an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(actId);
        parcel.writeStringList(adapt);
        parcel.writeString(styleValue);
        parcel.writeByte((byte)(showGiftStock ? 1 : 0));
        parcel.writeInt(giftStk);
    }
}
