/*
 * Bundles the cart's checkout details: delivery, payment, emi and a configuration that holds an
 * app URL. Each part is decoded from its own nested protobuf message. The byte-array decode wraps
 * the input in a buffer and delegates to the reader-based decode, which sends each tag to the
 * nested type's decode.
 */
package com.mi.global.shop.cart.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;

public class CartCheckoutData {

    @SerializedName(value = "delivery")
    public CartDeliveryData delivery;

    @SerializedName(value = "payment")
    public CartPaymentData payment;

    @SerializedName(value = "emi")
    public CartEmiData emi;

    @SerializedName(value = "config")
    public CartCheckoutUrl config;

    public static CartCheckoutData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static CartCheckoutData decode(ProtoReader reader) throws IOException {
        CartCheckoutData data = new CartCheckoutData();

        long token = reader.beginMessage();
        // Each nested decode reads its whole sub-message. A field whose tag is missing stays null,
        // so any of the four can be null after decoding.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                // A repeated tag replaces the earlier object instead of merging into it.
                case 1:
                    data.delivery = CartDeliveryData.decode(reader);
                    break;
                case 2:
                    data.payment = CartPaymentData.decode(reader);
                    break;
                case 3:
                    data.emi = CartEmiData.decode(reader);
                    break;
                case 4:
                    data.config = CartCheckoutUrl.decode(reader);
                    break;
            }
        }

        reader.endMessage(token);
        return data;
    }
}
