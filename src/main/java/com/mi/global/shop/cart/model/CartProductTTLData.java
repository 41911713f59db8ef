/*
 * Carries whether a reservation time and its remaining time are shown, plus the two long values.
 * It can be built from protobuf bytes, from JSON via Gson, or from an Android Parcel. decode maps
 * tags 1 to 4 onto the four fields as BOOL and INT64 and skips any other tag. writeToParcel and
 * the Parcel constructor move the same four values in the same order.
 */
package com.mi.global.shop.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * 保留时间信息
 */
public class CartProductTTLData implements Parcelable {
    @SerializedName(value = "isShowTTL")    //保留时间是否显示
    public boolean isShowTTL = false;


    @SerializedName(value = "TTL")    //保留时间
    public long TTL = 0;

    @SerializedName(value = "isShowTTLLeft")    //保留时间剩余是否显示
    public boolean isShowTTLLeft = false;

    @SerializedName(value = "TTLLeft")    //保留时间剩余
    public long TTLLeft = 0;

    // Decode the bytes into a CartProductTTLData
    public static CartProductTTLData decode(byte[] bytes) throws java.io.IOException {
    Buffer buffer = new Buffer().write(bytes);
    return decode(new ProtoReader(buffer));
  }

  // Read a CartProductTTLData from the given ProtoReader
  public static CartProductTTLData decode(ProtoReader reader) throws java.io.IOException {
    CartProductTTLData CartProductTTLData = new CartProductTTLData();
    long token = reader.beginMessage();
    // The field initializers set false and 0, so a message missing a tag keeps those values. A
    // later duplicate tag replaces the earlier one.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          CartProductTTLData.isShowTTL = ProtoAdapter.BOOL.decode(reader);
          break;
        }
        case 2: {
          CartProductTTLData.TTL = ProtoAdapter.INT64.decode(reader);
          break;
        }
        case 3: {
          CartProductTTLData.isShowTTLLeft = ProtoAdapter.BOOL.decode(reader);
          break;
        }
        case 4: {
          CartProductTTLData.TTLLeft = ProtoAdapter.INT64.decode(reader);
          break;
        }
        default: {
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
        }
      }
    }
    reader.endMessage(token);
    return CartProductTTLData;
  }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte, 1 or 0. The order boolean, long, boolean, long must
        // match the Parcel constructor exactly, or the longs are read from the wrong offsets.
        dest.writeByte(this.isShowTTL ? (byte) 1 : (byte) 0);
        dest.writeLong(this.TTL);
        dest.writeByte(this.isShowTTLLeft ? (byte) 1 : (byte) 0);
        dest.writeLong(this.TTLLeft);
    }

    public CartProductTTLData() {
    }

    protected CartProductTTLData(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 restores true and a written 0
        // restores false.
        this.isShowTTL = in.readByte() != 0;
        this.TTL = in.readLong();
        this.isShowTTLLeft = in.readByte() != 0;
        this.TTLLeft = in.readLong();
    }

    public static final Creator<CartProductTTLData> CREATOR = new Creator<CartProductTTLData>() {
        @Override
        public CartProductTTLData createFromParcel(Parcel source) {
            return new CartProductTTLData(source);
        }

        @Override
        public CartProductTTLData[] newArray(int size) {
            return new CartProductTTLData[size];
        }
    };
}
