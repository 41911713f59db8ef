/*
 * Insurance details of an order: a flag for whether it is an insurance order, plus address and
 * term messages. decode fills it from protobuf tags 1 to 3 and Gson fills it from the serialized
 * names. The Parcelable methods copy the three fields in a fixed order.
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

public class NewInsuranceOrderData implements Parcelable {
    @SerializedName("isInsuranceOrder")
    public boolean isInsuranceOrder;
    @SerializedName("addressMessage")
    public String addressMessage;
    @SerializedName("termMessage")
    public String termMessage;

    public static NewInsuranceOrderData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public NewInsuranceOrderData() {
    }

    public static NewInsuranceOrderData decode(ProtoReader reader) throws IOException {
        NewInsuranceOrderData newInsuranceOrderData = new NewInsuranceOrderData();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                // Tag 1 is read as a protobuf bool, and if the tag is absent the field keeps the
                // Java default false.
                case 1: newInsuranceOrderData.isInsuranceOrder = ProtoAdapter.BOOL.decode(reader);break;
                case 2: newInsuranceOrderData.addressMessage = ProtoAdapter.STRING.decode(reader);break;
                case 3: newInsuranceOrderData.termMessage = ProtoAdapter.STRING.decode(reader);break;
                default:
                    // Other tags are skipped by decoding them with the adapter for their wire
                    // type.
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    encoding.rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return newInsuranceOrderData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes the boolean and stores a type marker before it, which lets the Parcel
        // constructor read it back with readValue.
        dest.writeValue(this.isInsuranceOrder);
        dest.writeString(this.addressMessage);
        dest.writeString(this.termMessage);
    }

    protected NewInsuranceOrderData(Parcel in) {
        // readValue returns an Object, so it is cast to Boolean and then unboxed, and reads follow
        // the same order as writeToParcel: flag, address, terms.
        this.isInsuranceOrder = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.addressMessage = in.readString();
        this.termMessage = in.readString();
    }

    public static final Creator<NewInsuranceOrderData> CREATOR = new Creator<NewInsuranceOrderData>() {
        @Override
        public NewInsuranceOrderData createFromParcel(Parcel source) {
            return new NewInsuranceOrderData(source);
        }

        @Override
        public NewInsuranceOrderData[] newArray(int size) {
            return new NewInsuranceOrderData[size];
        }
    };
}
