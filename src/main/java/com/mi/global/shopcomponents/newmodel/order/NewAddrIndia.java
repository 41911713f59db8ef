/*
 * Indian delivery address with street, landmark and city strings, built from protobuf bytes by
 * decode or from JSON by Gson, and passed between Android components as a Parcelable. Tags 1, 2
 * and 3 map to addr, landmark and city, and the Parcel form writes the same three strings in that
 * order.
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

public class NewAddrIndia implements Parcelable {
    @SerializedName("addr")
    public String addr;
    @SerializedName("landmark")
    public String landmark;
    @SerializedName("city")
    public String city;

    public static NewAddrIndia decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }


    public NewAddrIndia() {
    }

    public static NewAddrIndia decode(ProtoReader reader) throws IOException {
        NewAddrIndia addrIndia = new NewAddrIndia();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1: addrIndia.addr = ProtoAdapter.STRING.decode(reader);break;
                case 2: addrIndia.landmark = ProtoAdapter.STRING.decode(reader);break;
                case 3: addrIndia.city = ProtoAdapter.STRING.decode(reader);break;
                // A tag outside 1 to 3 is consumed with the adapter for its wire encoding and
                // discarded, and a field never sent stays null.
                default:
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    encoding.rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return addrIndia;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order addr, landmark, city must match the read order in the Parcel
        // constructor, since Parcel values carry no names.
        dest.writeString(addr);
        dest.writeString(landmark);
        dest.writeString(city);
    }

    protected NewAddrIndia(Parcel in) {
        addr = in.readString();
        landmark = in.readString();
        city = in.readString();
    }

    /**
     * Lets Parcel readers rebuild instances through the protected Parcel constructor and allocate
     * typed arrays.
     */
    public static final Creator<NewAddrIndia> CREATOR = new Creator<NewAddrIndia>() {
        @Override
        public NewAddrIndia createFromParcel(Parcel source) {
            return new NewAddrIndia(source);
        }

        @Override
        public NewAddrIndia[] newArray(int size) {
            return new NewAddrIndia[size];
        }
    };
}
