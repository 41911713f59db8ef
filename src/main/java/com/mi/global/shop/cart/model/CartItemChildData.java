/*
 * Groups what hangs off one cart item: an optional insurance block plus bargain and gift lists.
 * Decoding reads tag 1 as a nested CartInsuranceData and appends one element to bargain for each
 * tag 2 and to gift for each tag 3. Parceling writes insurance, then bargain, then gift, and the
 * Parcel constructor reads them in that order.
 */
package com.mi.global.shop.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.c_2;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class CartItemChildData implements Parcelable {

    @c_2(a = "insurance")
    public CartInsuranceData insurance;
    @c_2(a = "bargain")
    public ArrayList<BargainInfoData> bargain = new ArrayList<>();
    @c_2(a = "gift")
    public ArrayList<GiftInfoData> gift = new ArrayList<>();

    public static CartItemChildData decode(byte[] data) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(data);

        return decode(new ProtoReader(buffer));
    }

    public static CartItemChildData decode(ProtoReader reader) throws IOException {
        CartItemChildData value = new CartItemChildData();

        final long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    // If tag 1 repeats, the later insurance block replaces the earlier one instead
                    // of merging with it.
                    value.insurance = CartInsuranceData.decode(reader);
                    break;
                case 2:
                    value.bargain.add(BargainInfoData.decode(reader));
                    break;
                case 3:
                    value.gift.add(GiftInfoData.decode(reader));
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

    public static final Creator<CartItemChildData> CREATOR = new Creator<CartItemChildData>() {
        @Override
        public CartItemChildData createFromParcel(Parcel in) {
            return new CartItemChildData(in);
        }

        @Override
        public CartItemChildData[] newArray(int size) {
            return new CartItemChildData[size];
        }
    };

    protected CartItemChildData(Parcel in) {
        // readParcelable needs the class loader of CartInsuranceData to find its CREATOR, and it
        // returns null when null was written.
        insurance = in.readParcelable(CartInsuranceData.class.getClassLoader());
        // New lists are created here because readList fills an existing list instead of returning
        // one; the class loaders let it rebuild the element types.
        bargain = new ArrayList<>();
        in.readList(bargain, BargainInfoData.class.getClassLoader());
        gift = new ArrayList<>();
        in.readList(gift, GiftInfoData.class.getClassLoader());
    }

    public CartItemChildData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Passes flags through to the nested object, which writes its own list of items.
        parcel.writeParcelable(insurance, flags);
        parcel.writeList(bargain);
        // Written after bargain so the order matches the reads in the Parcel constructor.
        parcel.writeList(gift);
    }
}
