/*
 * Holds three strings, title, content and money, decoded from protobuf bytes or carried through an
 * Android Parcel. The byte overload feeds a buffer into a ProtoReader for the reader overload.
 * writeToParcel and the Parcel constructor both use the order title, content, money.
 */
package com.mi.global.shop.newmodel.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.c_2;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class ShipmentDetail implements Parcelable {
    @c_2(a = "title")
    public String title;
    @c_2(a = "content")
    public String content;
    @c_2(a = "money")
    public String money;

    public static ShipmentDetail decode(byte[] bytes) throws IOException {
        okio.Buffer source = new okio.Buffer();
        source.write(bytes);
        return decode(new ProtoReader(source));
    }

    /**
     * Tags 1, 2 and 3 map to title, content and money. Other tags are read by their wire encoding
     * and discarded. Absent fields remain null, and a tag seen twice keeps the later string.
     */
    public static ShipmentDetail decode(ProtoReader reader) throws IOException {
        ShipmentDetail result = new ShipmentDetail();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    result.title = ProtoAdapter.STRING.decode(reader);
                    break;

                case 2:
                    result.content = ProtoAdapter.STRING.decode(reader);
                    break;

                case 3:
                    result.money = ProtoAdapter.STRING.decode(reader);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.money);
    }

    public ShipmentDetail() {
    }

    /**
     * Must read in the same order writeToParcel writes, since Parcel strings carry no names.
     */
    protected ShipmentDetail(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.money = in.readString();
    }

    public static final Parcelable.Creator<ShipmentDetail> CREATOR = new Parcelable.Creator<ShipmentDetail>() {
        @Override
        public ShipmentDetail createFromParcel(Parcel source) {
            return new ShipmentDetail(source);
        }

        @Override
        public ShipmentDetail[] newArray(int size) {
            return new ShipmentDetail[size];
        }
    };
}
