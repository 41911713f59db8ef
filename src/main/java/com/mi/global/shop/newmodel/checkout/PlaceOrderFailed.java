/*
 * Holds two strings, sdd and ndd, filled either from protobuf bytes through the two decode methods
 * or from an Android Parcel. The byte overload puts the bytes into a buffer, wraps it in a
 * ProtoReader and hands it to the reader overload, which walks the fields. The Parcel path writes
 * and reads sdd before ndd, so writeToParcel and the Parcel constructor must keep the same order.
 */
package com.mi.global.shop.newmodel.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class PlaceOrderFailed implements Parcelable {
    /**
     * NDD描述
     */
    @SerializedName("ndd")
    public String ndd;

    /**
     * SDD描述
     */
    @SerializedName("sdd")
    public String sdd;

    public static PlaceOrderFailed decode(byte[] bytes) throws IOException {
        okio.Buffer source = new okio.Buffer();
        source.write(bytes);
        return decode(new ProtoReader(source));
    }

    /**
     * Tag 1 fills sdd and tag 2 fills ndd. A field absent from the bytes stays null, and a
     * repeated tag keeps its last value. Any other tag is read with its own wire encoding and
     * dropped, so extra fields in the input do not stop decoding.
     */
    public static PlaceOrderFailed decode(ProtoReader reader) throws IOException {
        PlaceOrderFailed result = new PlaceOrderFailed();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    result.sdd = ProtoAdapter.STRING.decode(reader);
                    break;

                case 2:
                    result.ndd = ProtoAdapter.STRING.decode(reader);
                    break;

                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);

                    break;

            }
        }
        reader.endMessage(token);
        return result;
    }

    public PlaceOrderFailed() {
    }

    public static final Parcelable.Creator<PlaceOrderFailed> CREATOR = new Parcelable.Creator<PlaceOrderFailed>() {
        @Override
        public PlaceOrderFailed createFromParcel(Parcel source) {
            return new PlaceOrderFailed(source);
        }

        @Override
        public PlaceOrderFailed[] newArray(int size) {
            return new PlaceOrderFailed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sdd);
        dest.writeString(this.ndd);
    }

    /**
     * Reads in writeToParcel's order; Parcel strings carry no names, so swapping one side alone
     * would exchange the two values.
     */
    protected PlaceOrderFailed(Parcel in) {
        this.sdd = in.readString();
        this.ndd = in.readString();
    }

}
