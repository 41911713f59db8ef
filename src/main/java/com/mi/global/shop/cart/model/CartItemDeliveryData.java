/*
 * Carries two activity name strings read from a protobuf message through its two decode methods.
 * There is no Parcel support.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class CartItemDeliveryData {
    @c_2(a = "actName")
    public String actName;
    @c_2(a = "activityName")
    public String activityName;

    public static CartItemDeliveryData decode(byte[] bytes) throws IOException {
        i.c_2 source = new i.c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return CartItemDeliveryData.decode(reader);
    }

    /**
     * Tag 1 fills actName and tag 2 fills activityName; a repeated tag keeps the last value. Any
     * other tag is read and dropped, so a message with neither tag yields both fields null.
     */
    public static CartItemDeliveryData decode(ProtoReader reader) throws IOException {
        CartItemDeliveryData result = new CartItemDeliveryData();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1:
                    result.actName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    result.activityName = ProtoAdapter.STRING.decode(reader);
                    break;
                // There is no break here, but this is the last branch, so control still moves on
                // to the next tag.
                default:
                 reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return result;
    }
}
