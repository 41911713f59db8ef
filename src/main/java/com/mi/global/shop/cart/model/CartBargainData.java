/*
 * Describes a bargain option attached to a cart item: activity id, list of adapt values, style,
 * checked flag, parent item id and goods id. It can be built from protobuf through decode, from
 * JSON through the Gson names, or passed between Android components as a Parcelable. Only actId,
 * adapt and styleValue travel through the Parcel, so checked, parentItemId and goodsId come back
 * as false and null after unparceling.
 */
package com.mi.global.shop.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;
import java.util.ArrayList;

public class CartBargainData implements Parcelable {

    @SerializedName(value = "actId")
    public String actId;

    @SerializedName(value = "adapt")
    public ArrayList<String> adapt = new ArrayList<>();

    @SerializedName(value = "styleValue")
    public String styleValue;

    @SerializedName(value = "checked")
    public boolean checked;

    @SerializedName(value = "parentItemId")
    public String parentItemId;

    @SerializedName(value = "goodsId")
    public String goodsId;

    public CartBargainData() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every later read.
     */
    protected CartBargainData(Parcel in) {
        actId = in.readString();
        // Replaces the empty list the field starts with; if a null list was written, this yields
        // null rather than an empty list.
        adapt = in.createStringArrayList();
        styleValue = in.readString();
    }

    public static CartBargainData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static CartBargainData decode(ProtoReader reader) throws IOException {
        CartBargainData data = new CartBargainData();

        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                case 1:
                    data.actId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    // Tag 2 is repeated: each occurrence appends one string, so the list keeps the
                    // input order.
                    data.adapt.add(ProtoAdapter.STRING.decode(reader));
                    break;
                case 3:
                    data.styleValue = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    data.checked = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 5:
                    data.parentItemId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    data.goodsId = ProtoAdapter.STRING.decode(reader);
                    break;
            }
        }

        reader.endMessage(token);
        return data;
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<CartBargainData> CREATOR = new Creator<CartBargainData>() {
        @Override
        public CartBargainData createFromParcel(Parcel in) {
            return new CartBargainData(in);
        }

        @Override
        public CartBargainData[] newArray(int size) {
            return new CartBargainData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actId);
        dest.writeStringList(adapt);
        dest.writeString(styleValue);
    }
}
