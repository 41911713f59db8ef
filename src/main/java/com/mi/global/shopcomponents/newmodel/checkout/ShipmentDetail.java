/*
 * Holds one checkout shipment line made of title, content and money strings. It can be read from
 * protobuf bytes and then passed between Android components as a Parcelable. decode(byte[]) wraps
 * the bytes in an Okio buffer and hands the reader to decode(ProtoReader), which fills a new
 * instance tag by tag. writeToParcel and the Parcel constructor move the same three strings in the
 * same order.
 */
package com.mi.global.shopcomponents.newmodel.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class ShipmentDetail implements Parcelable {

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "money")
    public String money;


    public static ShipmentDetail decode(byte[] data) throws IOException {
        return decode(new ProtoReader(new Buffer().write(data)));
    }

    public ShipmentDetail() {

    }

    /**
     * The write order here (title, content, money) must match the read order in the Parcel
     * constructor, or the values come back in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.money);
    }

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

    public static ShipmentDetail decode(ProtoReader reader) throws IOException {
        ShipmentDetail message = new ShipmentDetail();

        long token = reader.beginMessage();
        // nextTag returns -1 at the end of the message. A tag that appears twice overwrites the
        // earlier value, so the last one wins.
        for (int nextTag; (nextTag = reader.nextTag()) != -1; ) {
            switch (nextTag) {
                case 1:
                    message.title = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 2:
                    message.content = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 3:
                    message.money = ProtoAdapter.STRING.decode(reader);
                    continue;
                // Unrecognized tags are consumed and dropped, which keeps the reader positioned on
                // the next tag; nothing of them is kept on the object.
                default:
                    // Skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }

        reader.endMessage(token);
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
