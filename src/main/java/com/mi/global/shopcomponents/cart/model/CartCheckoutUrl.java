/*
 * Holds a single string, urlApp, read from JSON by Gson or from tag 1 of a protobuf message by
 * decode. Every other tag is consumed and dropped. urlApp stays null without tag 1 and takes the
 * last value if tag 1 repeats.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartCheckoutUrl {
    @SerializedName("urlApp")
    public String urlApp;

    public static CartCheckoutUrl decode(byte[] bArr) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bArr)));
    }

    public static CartCheckoutUrl decode(ProtoReader protoReader) throws IOException {
        CartCheckoutUrl cartCheckoutUrl = new CartCheckoutUrl();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return cartCheckoutUrl;
            } else if (nextTag != 1) {
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                cartCheckoutUrl.urlApp = ProtoAdapter.STRING.decode(protoReader);
            }
        }
    }
}
