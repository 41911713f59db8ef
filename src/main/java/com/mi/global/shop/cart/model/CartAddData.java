/*
 * Carries the outcome of adding to the cart: a success flag and an optional refreshed cart
 * snapshot, decoded from protobuf or mapped by Gson.
 */
package com.mi.global.shop.cart.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;

public class CartAddData {
    @SerializedName("res")
    public boolean res;

    @SerializedName("unifiedCartData")
    public CartListData unifiedCartData;

    public static CartAddData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static CartAddData decode(ProtoReader reader) throws IOException {
        CartAddData data = new CartAddData();

        long token = reader.beginMessage();
        // Only tags 1 and 3 are read; tag 2 and any other tag go to the default branch and are
        // skipped.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                case 1:
                    data.res = ProtoAdapter.BOOL.decode(reader);
                    break;
                // The cart snapshot stays null when tag 3 is missing, so callers must check it
                // before use; res defaults to false.
                case 3:
                    data.unifiedCartData = CartListData.decode(reader);
                    break;
            }
        }

        reader.endMessage(token);
        return data;
    }
}
