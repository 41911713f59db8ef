/*
 * Decodes a protobuf response into NewCardsBodyResult. Fields 1 and 2 fill errno and errmsg
 * inherited from BaseResult, field 3 is decoded by NewCardsListData.decode on the same reader, and
 * unknown fields are skipped.
 */
package com.mi.global.shopcomponents.newmodel.pay.savecard;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewCardsBodyResult extends BaseResult {

    @SerializedName("data")
    public NewCardsListData data;

    public static NewCardsBodyResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        // The whole array is treated as one top-level message, so an empty array yields a result
        // with no fields set.
        buffer = buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewCardsBodyResult decode(ProtoReader reader) throws IOException {
        NewCardsBodyResult result = new NewCardsBodyResult();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) break;
            switch (nextTag){
                case 1:
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    result.data = NewCardsListData.decode(reader);
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // If the input is malformed, the reader throws an IOException that propagates, so callers
        // never get a half-filled result.
        reader.endMessage(token);
        return result;
    }
}
