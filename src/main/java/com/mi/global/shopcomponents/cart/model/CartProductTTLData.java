/*
 * Holds two flag-and-long pairs that can be filled from JSON through Gson, from protobuf through
 * decode, or carried between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order: flag, long, flag, long. Each boolean travels as a
 * single byte, 1 for true and 0 for false.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartProductTTLData implements Parcelable {
    @SerializedName("isShowTTL")
    public boolean isShowTTL;
    @SerializedName("TTL")
    public long TTL;
    @SerializedName("isShowTTLLeft")
    public boolean isShowTTLLeft;
    @SerializedName("TTLLeft")
    public long TTLLeft;

    public CartProductTTLData() {
    }

    public static CartProductTTLData decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
    }

    public static CartProductTTLData decode(ProtoReader reader) throws IOException {
        CartProductTTLData cartProductTTLData = new CartProductTTLData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return cartProductTTLData;
            } else if (tag == 1) {
                cartProductTTLData.isShowTTL = ProtoAdapter.BOOL.decode(reader).booleanValue();
            } else if (tag == 2) {
                cartProductTTLData.TTL = ProtoAdapter.INT64.decode(reader).longValue();
            } else if (tag == 3) {
                cartProductTTLData.isShowTTLLeft = ProtoAdapter.BOOL.decode(reader).booleanValue();
            } else if (tag != 4) {
                // Any tag other than 1 through 4 is skipped here. Tag 4 lands in the else and is
                // read as a 64-bit integer into TTLLeft.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            } else {
                cartProductTTLData.TTLLeft = ProtoAdapter.INT64.decode(reader).longValue();
            }
        }
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. newArray only allocates
     * the array, so its slots start null.
     */
    public static final Creator<CartProductTTLData> CREATOR = new Creator<CartProductTTLData>() {
        public CartProductTTLData createFromParcel(Parcel in) {
            return new CartProductTTLData(in);
        }

        public CartProductTTLData[] newArray(int size) {
            return new CartProductTTLData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isShowTTL ? (byte) 1 : 0);
        dest.writeLong(this.TTL);
        dest.writeByte(this.isShowTTLLeft ? (byte) 1 : 0);
        dest.writeLong(this.TTLLeft);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, and any nonzero byte counts as true. For
     * example, a byte of 1 gives true and 0 gives false. Swapping two reads would shift every
     * later value onto the wrong field.
     */
    protected CartProductTTLData(Parcel in) {
        boolean showTTLLeft = true;
        this.isShowTTL = in.readByte() != (byte) 0;
        this.TTL = in.readLong();
        if (in.readByte() == (byte) 0) {
            showTTLLeft = false;
        }
        this.isShowTTLLeft = showTTLLeft;
        this.TTLLeft = in.readLong();
    }
}
