/*
 * Decodes a small protobuf message holding two strings, tags 1 and 2, into a plain object; the
 * byte-array overload wraps the payload in an okio Buffer and passes it to the reader-based
 * decode.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartItemDeliveryData {
    @SerializedName("actName")
    public String actName;
    @SerializedName("activityName")
    public String activityName;

    public static CartItemDeliveryData decode(byte[] payload) throws IOException {
        Buffer buffer = new Buffer().write(payload);
        return decode(new ProtoReader(buffer));
    }

    /**
     * Fields missing from the message stay null, a repeated tag keeps its last value, and any
     * other tag is read with its wire encoding's raw adapter and dropped so the reader stays
     * aligned.
     */
    public static CartItemDeliveryData decode(ProtoReader reader) throws IOException {
        CartItemDeliveryData cartItemDeliveryData = new CartItemDeliveryData();
        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    cartItemDeliveryData.actName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    cartItemDeliveryData.activityName = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
            }
        }

        reader.endMessage(token);
        return cartItemDeliveryData;
    }
}
