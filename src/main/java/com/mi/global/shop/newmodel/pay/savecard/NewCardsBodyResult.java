/*
 * Decodes the saved-cards response envelope from protobuf wire data into errno, errmsg and a
 * NewCardsListData. Tags 1 and 2 fill the fields inherited from BaseResult. Tag 3 hands the same
 * reader to NewCardsListData.decode, which reads each card through NewUserCardsType.decode.
 */
package com.mi.global.shop.newmodel.pay.savecard;

import com.google.gson.a.c_2;
import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewCardsBodyResult extends BaseResult {
    @c_2(a = "data")
    public NewCardsListData data;

    public static NewCardsBodyResult decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewCardsBodyResult decode(ProtoReader protoReader) throws IOException {
        NewCardsBodyResult newCardsBodyResult = new NewCardsBodyResult();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            // -1 marks the end of this message's bytes. endMessage must receive the token from
            // beginMessage so the reader returns to the enclosing scope.
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return newCardsBodyResult;
            } else if (nextTag == 1) {
                newCardsBodyResult.errno = ProtoAdapter.INT32.decode(protoReader).intValue();
            } else if (nextTag == 2) {
                newCardsBodyResult.errmsg = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag != 3) {
                // skip unknown fields
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                // If tag 3 appears twice, the second nested message replaces the first rather than
                // merging with it.
                newCardsBodyResult.data = NewCardsListData.decode(protoReader);
            }
        }
    }
}
