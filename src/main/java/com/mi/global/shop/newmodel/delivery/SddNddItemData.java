/*
 * Models one delivery option as five strings and a long time value. It is filled by the
 * reader-based decode from a protobuf message or restored from an Android Parcel.
 * SddNddData.decode calls the reader overload once per tag-1 entry. The Parcel constructor reads
 * the six fields in exactly the order writeToParcel writes them, with time read by readLong
 * between goodsId and errmsg.
 */
package com.mi.global.shop.newmodel.delivery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class SddNddItemData implements Parcelable {

    @SerializedName(value = "serverName")
    public String serverName;
    @SerializedName(value = "timeText")
    public String timeText;
    @SerializedName(value = "money")
    public String money;
    @SerializedName(value = "goodsId")
    public String goodsId;
    /**
     * Stays 0 when the message has no tag 5, since decode starts from a fresh object.
     */
    @SerializedName(value = "time")
    public long time;
    @SerializedName(value = "errmsg")
    public String errmsg;


    public static SddNddItemData decode(byte[] bytes) throws IOException {
        final i.Buffer source = new i.Buffer().write(bytes);

        return decode(new ProtoReader(source));
    }

    public static SddNddItemData decode(ProtoReader reader) throws IOException {
        SddNddItemData obj = new SddNddItemData();

        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    obj.serverName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    obj.timeText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    obj.money = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    obj.goodsId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    // INT64 reads a varint as a signed 64-bit value, so a varint of 1700 gives
                    // time = 1700. The boxed Long unboxes into the primitive field.
                    obj.time = ProtoAdapter.INT64.decode(reader);
                    break;
                case 6:
                    obj.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                default:

                    // An unrecognised tag is consumed by decoding with the adapter for its wire
                    // encoding and discarding the value, so the reader stays aligned on the next
                    // tag.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return obj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverName);
        dest.writeString(timeText);
        dest.writeString(money);
        dest.writeString(goodsId);
        // writeLong here must be matched by readLong at the same position in the Parcel
        // constructor, or every later field would be read from the wrong bytes.
        dest.writeLong(time);
        dest.writeString(errmsg);
    }

    public SddNddItemData() {
    }

    protected SddNddItemData(Parcel in) {
        serverName = in.readString();
        timeText = in.readString();
        money = in.readString();
        goodsId = in.readString();
        time = in.readLong();
        errmsg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SddNddItemData> CREATOR = new Creator<SddNddItemData>() {
        @Override
        public SddNddItemData createFromParcel(Parcel in) {
            return new SddNddItemData(in);
        }

        @Override
        public SddNddItemData[] newArray(int size) {
            return new SddNddItemData[size];
        }
    };
}
