/*
 * Holds four values (productName, imei, time and the isIMEI flag) that can be filled in three
 * ways: by Gson from the JSON keys in the @SerializedName annotations, by decode from protobuf
 * bytes read with Wire, or by CREATOR from an Android Parcel. The byte-array decode wraps the
 * input in an okio Buffer and hands a ProtoReader to the reader-based decode, which maps tags 1 to
 * 4 onto the fields.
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

public class NewInsuranceOrderProNameExt implements Parcelable {

    /**
     * Leaves every field at its Java default (null strings, false flag), and decode relies on
     * this, so any tag missing from the message keeps that default.
     */
    public NewInsuranceOrderProNameExt() {
    }

    @SerializedName("imei")
    public String imei;

    @SerializedName("isIMEI")
    public boolean isIMEI;

    @SerializedName("productName")
    public String productName;

    @SerializedName("time")
    public String time;


    public static NewInsuranceOrderProNameExt decode(byte[] bytes) throws IOException {
        // The reader treats the whole array as one top-level message.
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));

    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order (productName, imei, time, isIMEI) must match the read order in the Parcel
     * constructor. A Parcel carries no field names, so a mismatch shifts every later value.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productName);
        dest.writeString(this.imei);
        dest.writeString(this.time);
        dest.writeByte(this.isIMEI ? (byte) 1 : (byte) 0);
    }

    protected NewInsuranceOrderProNameExt(Parcel in) {
        this.productName = in.readString();
        this.imei = in.readString();
        this.time = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.isIMEI = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NewInsuranceOrderProNameExt> CREATOR = new Parcelable.Creator<NewInsuranceOrderProNameExt>() {
        public NewInsuranceOrderProNameExt createFromParcel(Parcel source) {
            return new NewInsuranceOrderProNameExt(source);
        }

        public NewInsuranceOrderProNameExt[] newArray(int size) {
            return new NewInsuranceOrderProNameExt[size];
        }
    };


    public static NewInsuranceOrderProNameExt decode(ProtoReader reader) throws IOException {
        NewInsuranceOrderProNameExt model = new NewInsuranceOrderProNameExt();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once the message bytes are used up; a tag seen twice overwrites
            // the field, so the last value wins.
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    model.productName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    model.imei = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    model.time = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    model.isIMEI = ProtoAdapter.BOOL.decode(reader).booleanValue();
                    break;

                // Unknown tags are read through the raw adapter for their wire type and discarded,
                // which keeps the reader aligned on the next field and lets extra sender fields
                // pass.
                default:
                    // skip unknown fields
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Closes the message scope opened by beginMessage, using the token that call returned.
        reader.endMessage(token);
        return model;
    }


}
