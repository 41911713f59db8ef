/*
 * Holds five long values (act_type and the a_/b_ start and end times) and seven strings
 * (b_goods_id, act_no, the a_/b_ sale prices, act_desc and the a_/b_ order statuses). Gson fills
 * it from the JSON keys in @SerializedName, decode fills it from Wire protobuf bytes, and CREATOR
 * rebuilds it from an Android Parcel. The byte-array decode wraps the input in an okio Buffer and
 * delegates to the reader-based decode, which maps tags 1 to 12 onto the fields in declaration
 * order. Parcel writing and reading follow that same order, longs first and then strings.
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

public class NewOrderEarnestInfo implements Parcelable {

    /**
     * Leaves longs at 0 and strings at null. decode builds on this, so a tag absent from the
     * message leaves 0 or null in its field.
     */
    public NewOrderEarnestInfo() {
    }

    @SerializedName("act_type")
    public long act_type;


    @SerializedName("a_start_time")
    public long a_start_time;


    @SerializedName("a_end_time")
    public long a_end_time;


    @SerializedName("b_start_time")
    public long b_start_time;

    @SerializedName("b_end_time")
    public long b_end_time;

    @SerializedName("b_goods_id")
    public String b_goods_id;

    @SerializedName("act_no")
    public String act_no;

    /**
     * Prices are kept as strings, so this class does no numeric conversion or rounding, and any
     * arithmetic needs the caller to parse them first.
     */
    @SerializedName("a_sale_price")
    public String a_sale_price;

    @SerializedName("b_sale_price")
    public String b_sale_price;

    @SerializedName("act_desc")
    public String act_desc;

    @SerializedName("a_order_status")
    public String a_order_status;

    @SerializedName("b_order_status")
    public String b_order_status;


    public static NewOrderEarnestInfo decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Five writeLong calls followed by seven writeString calls. The Parcel constructor reads the
     * same twelve values in the same order, so a new field must go at the same position in both
     * methods.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.act_type);
        dest.writeLong(this.a_start_time);
        dest.writeLong(this.a_end_time);
        dest.writeLong(this.b_start_time);
        dest.writeLong(this.b_end_time);
        dest.writeString(this.b_goods_id);
        dest.writeString(this.act_no);
        dest.writeString(this.a_sale_price);
        dest.writeString(this.b_sale_price);
        dest.writeString(this.act_desc);
        dest.writeString(this.a_order_status);
        dest.writeString(this.b_order_status);
    }

    /**
     * Reads values back in the order writeToParcel wrote them. If the two drift apart, for example
     * a string read where a long was written, every later field gets the wrong bytes.
     */
    protected NewOrderEarnestInfo(Parcel in) {
        this.act_type = in.readLong();
        this.a_start_time = in.readLong();
        this.a_end_time = in.readLong();
        this.b_start_time = in.readLong();
        this.b_end_time = in.readLong();
        this.b_goods_id = in.readString();
        this.act_no = in.readString();
        this.a_sale_price = in.readString();
        this.b_sale_price = in.readString();
        this.act_desc = in.readString();
        this.a_order_status = in.readString();
        this.b_order_status = in.readString();

    }

    /**
     * Android uses this static CREATOR to rebuild the type from a Parcel. newArray returns an
     * array of the given size with every slot null.
     */
    public static final Parcelable.Creator<NewOrderEarnestInfo> CREATOR = new Parcelable.Creator<NewOrderEarnestInfo>() {
        public NewOrderEarnestInfo createFromParcel(Parcel source) {
            return new NewOrderEarnestInfo(source);
        }

        public NewOrderEarnestInfo[] newArray(int size) {
            return new NewOrderEarnestInfo[size];
        }
    };

    public static NewOrderEarnestInfo decode(ProtoReader reader) throws IOException {
        NewOrderEarnestInfo model = new NewOrderEarnestInfo();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // -1 signals the end of the message. Each earlier tag sets one field, and a repeated
            // tag replaces the previous value.
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    // INT64 yields a boxed Long that is unboxed into the primitive field. For
                    // example, a tag 1 carrying 3 sets act_type to 3.
                    model.act_type = ProtoAdapter.INT64.decode(reader).longValue();
                    break;
                case 2:
                    model.a_start_time = ProtoAdapter.INT64.decode(reader).longValue();
                    break;
                case 3:
                    model.a_end_time = ProtoAdapter.INT64.decode(reader).longValue();
                    break;
                case 4:
                    model.b_start_time = ProtoAdapter.INT64.decode(reader).longValue();
                    break;
                case 5:
                    model.b_end_time = ProtoAdapter.INT64.decode(reader).longValue();
                    break;
                case 6:
                    model.b_goods_id = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    model.act_no = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    model.a_sale_price = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    model.b_sale_price = ProtoAdapter.STRING.decode(reader);
                    break;
                case 10:
                    model.act_desc = ProtoAdapter.STRING.decode(reader);
                    break;
                case 11:
                    model.a_order_status = ProtoAdapter.STRING.decode(reader);
                    break;
                case 12:
                    model.b_order_status = ProtoAdapter.STRING.decode(reader);
                    break;
                // Tags outside 1 to 12 are read with the raw adapter for their wire type and
                // thrown away, so extra fields from the sender do not stop decoding.
                default:
                    // skip unknown fields
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Closes the message scope with the token from beginMessage before the filled model is
        // returned.
        reader.endMessage(token);
        return model;
    }


}
