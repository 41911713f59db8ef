/*
 * Carries a delivery charge as a float, its formatted string and a flag, filled from JSON through
 * Gson or from protobuf through decode. The byte-array form buffers the bytes and delegates to the
 * reader form.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartProductDelivery {
    @SerializedName("amount")
    public float amount;
    @SerializedName("amountFmt")
    public String amountFmt;
    @SerializedName("actFree")
    public boolean actFree;
    public static CartProductDelivery decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
    }

    public static CartProductDelivery decode(ProtoReader reader) throws IOException {
        CartProductDelivery cartProductDelivery = new CartProductDelivery();
        // The token is handed back to endMessage when nextTag returns -1, so a nested call leaves
        // the reader positioned for its parent.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return cartProductDelivery;
            } else if (tag == 1) {
                cartProductDelivery.amount = ProtoAdapter.FLOAT.decode(reader).floatValue();
            } else if (tag == 2) {
                cartProductDelivery.amountFmt = ProtoAdapter.STRING.decode(reader);
            } else if (tag != 3) {
                // Reached by every tag except -1, 1, 2 and 3, and skips that field by its wire
                // encoding. Tag 3 falls to the else below and is read as a boolean, while missing
                // tags leave 0, null or false.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            } else {
                cartProductDelivery.actFree = ProtoAdapter.BOOL.decode(reader).booleanValue();
            }
        }
    }
}
