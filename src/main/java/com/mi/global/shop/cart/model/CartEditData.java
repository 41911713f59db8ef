/*
 * Wraps the cart snapshot returned after editing the cart, decoded from protobuf or mapped by
 * Gson.
 */
package com.mi.global.shop.cart.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;

public class CartEditData {

    @SerializedName(value = "unifiedCartData")
    public CartListData unifiedCartData;

    public static CartEditData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static CartEditData decode(ProtoReader reader) throws IOException {
        CartEditData data = new CartEditData();

        long token = reader.beginMessage();
        // Only tag 35 is read. Every other tag is skipped by its wire encoding, so a message that
        // also carries fields 1 to 34 still decodes without error.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                case 35:
                    // The snapshot stays null when tag 35 is missing.
                    data.unifiedCartData = CartListData.decode(reader);
                    break;
            }
        }

        reader.endMessage(token);
        return data;
    }
}
