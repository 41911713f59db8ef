/*
 * Holds a cart product's delivery charge, filled either by Gson from the JSON keys named in the
 * annotations or by decode from protobuf bytes. The byte-array decode wraps the bytes in an okio
 * Buffer and passes a ProtoReader to the reader-based decode, which reads tags 1 to 3 into amount,
 * amountFmt and actFree.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * 运送方式信息
 */
public class CartProductDelivery{
    @SerializedName(value = "amount")    //运费
    public float amount;
    @SerializedName(value = "amountFmt")         //运费
    public String amountFmt;
    @SerializedName(value = "actFree")         //是否活动免邮
    public boolean actFree;

    // Decode the bytes into a CartProductDelivery
    public static CartProductDelivery decode(byte[] bytes) throws java.io.IOException {
    Buffer buffer = new Buffer().write(bytes);
    return decode(new ProtoReader(buffer));
  }

  // Read a CartProductDelivery from the given ProtoReader
  public static CartProductDelivery decode(ProtoReader reader) throws java.io.IOException {
    CartProductDelivery CartProductDelivery = new CartProductDelivery();
    long token = reader.beginMessage();
    // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier value,
    // and an absent tag leaves 0, null or false.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          CartProductDelivery.amount = ProtoAdapter.FLOAT.decode(reader);
          break;
        }
        case 2: {
          CartProductDelivery.amountFmt = ProtoAdapter.STRING.decode(reader);
          break;
        }
        case 3: {
          CartProductDelivery.actFree = ProtoAdapter.BOOL.decode(reader);
          break;
        }
        default: {
          // Unknown tags are read by their own wire encoding and discarded, so the fields after
          // them still line up.
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
        }
      }
    }
    reader.endMessage(token);
    return CartProductDelivery;
  }

}
