/*
 * Holds a single app URL string, decoded from a protobuf message or mapped by Gson. The byte-array
 * decode buffers the input and passes a reader to the reader-based decode, which keeps only tag 1.
 */
package com.mi.global.shop.cart.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;

public class CartCheckoutUrl {

    @SerializedName(value = "urlApp")
    public String urlApp;

    public static CartCheckoutUrl decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static CartCheckoutUrl decode(ProtoReader reader) throws IOException {
        CartCheckoutUrl data = new CartCheckoutUrl();

        long token = reader.beginMessage();
        // The loop ends when nextTag returns -1 at the end of the message; endMessage then closes
        // the scope that beginMessage opened.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    // unknown fields must be consumed before the next tag can be read
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                case 1:
                    // urlApp stays null when tag 1 is missing, and a later tag 1 overwrites an
                    // earlier one.
                    data.urlApp = ProtoAdapter.STRING.decode(reader);
                    break;
            }
        }

        reader.endMessage(token);
        return data;
    }
}
