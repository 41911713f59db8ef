/*
 * Order extension data whose only field is goods_dealer, filled by Gson from JSON or by decode
 * from protobuf, and carried across Android components as a Parcelable. The byte overload wraps
 * the bytes in an okio Buffer and delegates to the ProtoReader overload.
 */
package com.mi.global.shopcomponents.newmodel.order;


import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewExtentions implements Parcelable {

    public static NewExtentions decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static NewExtentions decode(ProtoReader reader) throws IOException {
        NewExtentions extentions = new NewExtentions();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            // For a message holding tags 1 and 4, tag 1 sets goods_dealer and tag 4 falls to
            // default, where it is read by its wire encoding and dropped.
            switch (tag) {
                case 1: extentions.goods_dealer = ProtoAdapter.STRING.decode(reader);break;
                default:
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    encoding.rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return extentions;
    }
    public NewExtentions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_dealer);
    }
    @SerializedName("goods_dealer")
    public String goods_dealer;

    /**
     * Reads the single string written by writeToParcel, and a null goods_dealer round-trips as
     * null.
     */
    protected NewExtentions(Parcel in) {
        goods_dealer = in.readString();
    }

    public static final Creator<NewExtentions> CREATOR = new Creator<NewExtentions>() {
        @Override
        public NewExtentions createFromParcel(Parcel source) {
            return new NewExtentions(source);
        }

        @Override
        public NewExtentions[] newArray(int size) {
            return new NewExtentions[size];
        }
    };
}
