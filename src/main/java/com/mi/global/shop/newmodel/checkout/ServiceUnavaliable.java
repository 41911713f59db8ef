/*
 * Holds two strings, sdd and ndd, decoded from protobuf bytes or carried through an Android
 * Parcel. decode(byte[]) buffers the bytes and delegates to decode(ProtoReader). The Parcel
 * constructor reads the strings in the order writeToParcel writes them, sdd then ndd.
 */
package com.mi.global.shop.newmodel.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class ServiceUnavaliable implements Parcelable {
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

    public static ServiceUnavaliable decode(byte[] bytes) throws IOException {
        okio.Buffer source = new okio.Buffer();
        source.write(bytes);
        return decode(new ProtoReader(source));
    }

    /**
     * Tag 1 sets sdd and tag 2 sets ndd. Fields not present remain null, and a tag seen twice
     * keeps the later string. Every other tag is skipped by reading it with the encoding peeked
     * from the stream, so it does not derail the following fields.
     */
    public static ServiceUnavaliable decode(ProtoReader reader) throws IOException {
        ServiceUnavaliable result = new ServiceUnavaliable();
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

    public ServiceUnavaliable() {
    }

    public static final Parcelable.Creator<ServiceUnavaliable> CREATOR = new Parcelable.Creator<ServiceUnavaliable>() {
        @Override
        public ServiceUnavaliable createFromParcel(Parcel source) {
            return new ServiceUnavaliable(source);
        }

        @Override
        public ServiceUnavaliable[] newArray(int size) {
            return new ServiceUnavaliable[size];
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
     * Parcel strings are positional, so this order must match writeToParcel exactly.
     */
    protected ServiceUnavaliable(Parcel in) {
        this.sdd = in.readString();
        this.ndd = in.readString();
    }

}
