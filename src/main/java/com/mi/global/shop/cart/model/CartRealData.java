/*
 * Wraps the cart's product list from a protobuf message in which only tag 37 is read, handing that
 * nested message to CartListData.decode. The byte-array decode just feeds an okio Buffer through a
 * ProtoReader to the reader-based one.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * 购物车商品信息
 */
public class CartRealData{

    @SerializedName(value = "unifiedCartData")
    public CartListData unifiedCartData;

    public static CartRealData decode(byte[] bytes) throws java.io.IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static CartRealData decode(ProtoReader reader) throws java.io.IOException {
        CartRealData CartRealData = new CartRealData();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                // When tag 37 is absent, unifiedCartData stays null. If it occurs twice, the
                // second decoded object replaces the first.
                case 37: {
                    CartRealData.unifiedCartData = CartListData.decode(reader);
                    break;
                }
                default: {
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return CartRealData;
    }
}
