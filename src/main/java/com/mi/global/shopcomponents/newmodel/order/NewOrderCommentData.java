/*
 * Holds a comment_type integer and six strings (goods_name, spec_value, goods_img, order_item_id,
 * goods_sku, comment_id). Gson builds it from the JSON keys in @SerializedName, decode builds it
 * from Wire protobuf bytes, and CREATOR rebuilds it from an Android Parcel. The byte-array decode
 * feeds an okio Buffer into a ProtoReader and delegates to the reader-based decode, which maps
 * tags 1 to 7 onto the fields in declaration order.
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

public class NewOrderCommentData implements Parcelable {
    @SerializedName("comment_type")
    public int comment_type;

    @SerializedName("goods_name")
    public String goods_name;

    @SerializedName("spec_value")
    public String spec_value;

    @SerializedName("goods_img")
    public String goods_img;

    @SerializedName("order_item_id")
    public String order_item_id;

    @SerializedName("goods_sku")
    public String goods_sku;


    @SerializedName("comment_id")
    public String comment_id;


    /**
     * Gson and decode both need this constructor. Fields start as 0 and null, and that is what any
     * tag absent from the message leaves them as.
     */
    public NewOrderCommentData() {
    }

    public static NewOrderCommentData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int first and then the six strings. The Parcel constructor must read them back in
     * this exact order and with matching types, because a Parcel holds no field names and one
     * misplaced value shifts every value after it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_type);
        dest.writeString(this.goods_name);
        dest.writeString(this.spec_value);
        dest.writeString(this.goods_img);
        dest.writeString(this.order_item_id);
        dest.writeString(this.goods_sku);
        dest.writeString(this.comment_id);
    }

    /**
     * Mirrors writeToParcel with readInt for comment_type, then six readString calls. Strings
     * written as null come back as null.
     */
    protected NewOrderCommentData(Parcel in) {
        this.comment_type = in.readInt();
        this.goods_name = in.readString();
        this.spec_value = in.readString();
        this.goods_img = in.readString();
        this.order_item_id = in.readString();
        this.goods_sku = in.readString();
        this.comment_id = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray returns an array
     * of the requested size with every slot null.
     */
    public static final Parcelable.Creator<NewOrderCommentData> CREATOR = new Parcelable.Creator<NewOrderCommentData>() {
        public NewOrderCommentData createFromParcel(Parcel source) {
            return new NewOrderCommentData(source);
        }

        public NewOrderCommentData[] newArray(int size) {
            return new NewOrderCommentData[size];
        }
    };

    public static NewOrderCommentData decode(ProtoReader reader) throws IOException {
        NewOrderCommentData model = new NewOrderCommentData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // -1 marks the end of the message, and fields whose tags never appear keep their
            // constructor defaults.
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    // INT32 decodes to a boxed Integer that is unboxed here. A repeated tag 1
                    // replaces the earlier value.
                    model.comment_type = ProtoAdapter.INT32.decode(reader).intValue();
                    break;
                case 2:
                    model.goods_name = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    model.spec_value = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    model.goods_img = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    model.order_item_id = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    model.goods_sku = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    model.comment_id = ProtoAdapter.STRING.decode(reader);
                    break;
                // Tags other than 1 to 7 are consumed through the raw adapter for their wire type
                // and dropped, so the loop stays aligned on the next field.
                default:
                    // skip unknown fields
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Closes the message scope with the token returned by beginMessage, then hands back the
        // filled model.
        reader.endMessage(token);
        return model;
    }


}
