/*
 * Holds an insurance-offer flag with a message and a URL, filled either from protobuf bytes
 * through Wire's ProtoReader or from JSON through Gson's serialized names, and passed between
 * Android components as a Parcelable. The decode methods map field numbers 1 to 3 onto the three
 * fields and leave any field absent from the message as null. The parcel constructor must read
 * values in exactly the order writeToParcel writes them: flag, message, then url.
 */
package com.mi.global.shopcomponents.newmodel.order;


import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewOrderInsuranceInfo implements Parcelable {
    @SerializedName(value = "can_buy")
    public Boolean can_buy;

    @SerializedName(value = "message")
    public String message;

    @SerializedName(value = "url")
    public String url;

    public NewOrderInsuranceInfo(){};

    /**
     * Wraps the bytes in an okio Buffer so the reader-based overload can parse them as one
     * top-level message.
     */
    public static NewOrderInsuranceInfo decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }


    public static NewOrderInsuranceInfo decode(ProtoReader protoReader) throws IOException {
        NewOrderInsuranceInfo item = new NewOrderInsuranceInfo();
        long token = protoReader.beginMessage();
        // Reads tags until nextTag returns -1 at the end of the message; a repeated tag overwrites
        // the earlier value, so the last occurrence wins.
        for (int len = protoReader.nextTag(); len != -1; len = protoReader.nextTag()) {
            switch (len) {
                case 1:
                    item.can_buy = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 2:
                    item.message = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 3:
                    item.url = ProtoAdapter.STRING.decode(protoReader);
                    break;
                default:
                    // skip unknown fields
                    protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                    break;
            }
        }
        // Closes the message scope opened by beginMessage, which needs the same token that call
        // returned.
        protoReader.endMessage(token);
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed flag so a null can_buy survives the round trip, which
        // writeByte alone could not carry.
        dest.writeValue(this.can_buy);
        dest.writeString(this.message);
        dest.writeString(this.url);
    }

    protected NewOrderInsuranceInfo(Parcel in) {
        this.can_buy = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        this.url = in.readString();
    }

    public static final Creator<NewOrderInsuranceInfo> CREATOR = new Creator<NewOrderInsuranceInfo>() {
        @Override
        public NewOrderInsuranceInfo createFromParcel(Parcel source) {
            return new NewOrderInsuranceInfo(source);
        }

        @Override
        public NewOrderInsuranceInfo[] newArray(int size) {
            return new NewOrderInsuranceInfo[size];
        }
    };
}
