/*
 * Groups a cart's checkout sections: delivery, payment, EMI and a URL config, each a nested
 * message, for Gson or protobuf input. decode maps tag 1 to delivery, 2 to payment, 3 to emi and 4
 * to config. It calls each type's decode on the same reader, so that call consumes just its own
 * submessage, and other tags are skipped. A section whose tag is absent stays null, and a repeated
 * tag keeps only the last message.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartCheckoutData {
    @SerializedName("config")
    public CartCheckoutUrl config;
    @SerializedName("delivery")
    public CartDeliveryData delivery;
    @SerializedName("emi")
    public CartEmiData emi;
    @SerializedName("payment")
    public CartPaymentData payment;

    public static CartCheckoutData decode(byte[] bArr) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bArr)));
    }

    public static CartCheckoutData decode(ProtoReader protoReader) throws IOException {
        CartCheckoutData cartCheckoutData = new CartCheckoutData();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return cartCheckoutData;
            } else if (nextTag == 1) {
                cartCheckoutData.delivery = CartDeliveryData.decode(protoReader);
            } else if (nextTag == 2) {
                cartCheckoutData.payment = CartPaymentData.decode(protoReader);
            } else if (nextTag == 3) {
                cartCheckoutData.emi = CartEmiData.decode(protoReader);
            } else if (nextTag != 4) {
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                cartCheckoutData.config = CartCheckoutUrl.decode(protoReader);
            }
        }
    }
}
