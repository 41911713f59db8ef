/*
 * Wraps the edit-cart response: the inherited error code and message plus the edit payload,
 * decoded from protobuf tags 1 to 3.
 */
package com.mi.global.shop.cart.model;

import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;

public class CartEditResult extends BaseResult {

    @SerializedName(value = "data")
    public CartEditData data;

    public static CartEditResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static CartEditResult decode(ProtoReader reader) throws IOException {
        CartEditResult result = new CartEditResult();

        long token = reader.beginMessage();
        // Tags 1 and 2 fill the inherited errno and errmsg fields, the same layout that
        // CartAddResult uses.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                case 1:
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // Tag 3 holds a nested message, and inside it the cart snapshot is read from
                    // tag 35, not tag 3; data stays null when tag 3 is missing.
                    result.data = CartEditData.decode(reader);
                    break;
            }
        }

        reader.endMessage(token);
        return result;
    }
}
