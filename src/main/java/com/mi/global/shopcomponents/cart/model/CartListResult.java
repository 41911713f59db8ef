/*
 * Decodes the cart-list response envelope: the error code and message go into the fields inherited
 * from BaseResult, and the payload goes into data through CartRealData's decode.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartListResult extends BaseResult {

    @SerializedName("data")
    public CartRealData data;

    public static CartListResult decode(byte[] payload) throws IOException {
        Buffer buffer = new Buffer().write(payload);
        return decode(new ProtoReader(buffer));
    }

    public static CartListResult decode(ProtoReader reader) throws IOException {
        CartListResult cartListResult = new CartListResult();
        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    // errno and errmsg are declared in BaseResult; tags 1 and 2 fill them here,
                    // and they keep their defaults when the message omits them.
                    cartListResult.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    cartListResult.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    cartListResult.data = CartRealData.decode(reader);
                    break;
                // Unrecognized tags are read with their encoding's raw adapter and thrown away, so
                // the reader stays in step.
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
            }
        }

        reader.endMessage(token);
        return cartListResult;
    }
}
