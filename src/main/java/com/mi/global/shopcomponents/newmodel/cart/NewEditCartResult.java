/*
 * Holds the reply to a cart edit and rebuilds it from protobuf bytes, while the @SerializedName
 * mapping lets Gson fill the same data field from JSON. The byte-array decode wraps the bytes in
 * an okio Buffer and a ProtoReader, then hands off to the reader decode. That decode fills the
 * errno and errmsg fields inherited from BaseResult, plus the nested cart data.
 */
package com.mi.global.shopcomponents.newmodel.cart;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewEditCartResult extends BaseResult {
    @SerializedName("data")
    public NewEditCartData data;

    public NewEditCartResult() {
    }

    public static NewEditCartResult decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    public static NewEditCartResult decode(ProtoReader reader) throws IOException {
        NewEditCartResult result = new NewEditCartResult();
        // The token scopes this call to one message: nextTag returns -1 at that message's end, and
        // endMessage must receive the same token.
        long token = reader.beginMessage();

        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                reader.endMessage(token);
                return result;
            }
            switch(nextTag) {
                case 1:
                    int decodeint = ProtoAdapter.INT32.decode(reader).intValue();
                    result.errno = decodeint;
                    break;
                case 2:
                    String decodestr = ProtoAdapter.STRING.decode(reader);
                    result.errmsg = decodestr;
                    break;
                case 3:
                    // Tag 3 is a nested message that NewEditCartData.decode reads from this same
                    // reader, so it must consume exactly its own bytes before this loop takes the
                    // next tag.
                    result.data = NewEditCartData.decode(reader);
                    break;
                default:
                    // skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }
}
