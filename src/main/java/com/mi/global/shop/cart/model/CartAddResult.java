/*
 * Wraps the add-to-cart response: the error code and message inherited from BaseResult plus the
 * add payload. It decodes from protobuf with the same tag loop as the other cart models.
 */
package com.mi.global.shop.cart.model;

import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;

public class CartAddResult extends BaseResult {

    @SerializedName(value = "data")
    public CartAddData data;

    public static CartAddResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static CartAddResult decode(ProtoReader reader) throws IOException {
        CartAddResult result = new CartAddResult();

        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                case 1:
                    // Tags 1 and 2 fill the inherited errno and errmsg fields, the same layout
                    // that CartEditResult uses.
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // The payload decode reads the whole nested message and leaves the reader at
                    // the next outer tag; data stays null if tag 3 never appears.
                    result.data = CartAddData.decode(reader);
                    break;
            }
        }

        reader.endMessage(token);
        return result;
    }
}
