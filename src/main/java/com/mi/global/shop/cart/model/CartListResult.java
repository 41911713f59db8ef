/*
 * Decodes a reply's outer message: tags 1 and 2 fill the errno and errmsg fields it inherits from
 * BaseResult, and tag 3 holds the cart payload.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.a.c_2;
import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class CartListResult extends BaseResult {
    @c_2(a = "data")
    public CartRealData data;

    public CartListResult(){
    }

    public static CartListResult decode(byte[] bytes) throws IOException {
        i.c_2 source = new i.c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return CartListResult.decode(reader);
    }

    public static CartListResult decode(ProtoReader reader) throws IOException {
        CartListResult result = new CartListResult();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                // Fields the message leaves out keep their defaults, so a reply with only tag 3
                // leaves errno at its initial value and errmsg unset.
                case 1: result.errno = ProtoAdapter.INT32.decode(reader); break;
                case 2: result.errmsg = ProtoAdapter.STRING.decode(reader); break;
                case 3: result.data = CartRealData.decode(reader); break;
                default: {
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
                }
            }
        }
        reader.endMessage(token);
        return result;
    }
}
