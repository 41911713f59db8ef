/*
 * Wraps a single nested cart list. It is decoded from protobuf field 37 by passing the same reader
 * to CartListData.decode, and every other tag is read and dropped.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartRealData {
    @SerializedName("unifiedCartData")
    public CartListData unifiedCartData;

    public static CartRealData decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
}

    public static CartRealData decode(ProtoReader reader) throws IOException {
        CartRealData cartRealData = new CartRealData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return cartRealData;
            } else if (tag != 37) {
                // Only tag 37 is kept. If it appears more than once, the later nested message
                // replaces the earlier one.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            } else {
                cartRealData.unifiedCartData = CartListData.decode(reader);
            }
        }
    }
}
