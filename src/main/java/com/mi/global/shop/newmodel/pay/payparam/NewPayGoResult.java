/*
 * Decodes the response envelope of a pay-go request from protobuf wire data. Tag 1 fills the
 * inherited errno, tag 2 the inherited errmsg, and tag 3 a nested NewPayGoData. The reader
 * overload passes that same reader to NewPayGoData.decode, so the nested message is read in place.
 * The byte-array overload only wraps the bytes in a reader for it.
 */
package com.mi.global.shop.newmodel.pay.payparam;

import com.google.gson.a.c_2;
import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewPayGoResult extends BaseResult {
    @c_2(a = "data")
    public NewPayGoData data;

    public static NewPayGoResult decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewPayGoResult decode(ProtoReader protoReader) throws IOException {
        NewPayGoResult newPayGoResult = new NewPayGoResult();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return newPayGoResult;
            } else if (nextTag == 1) {
                // INT32 decodes to a boxed Integer, which intValue() unboxes before the
                // assignment.
                newPayGoResult.errno = ProtoAdapter.INT32.decode(protoReader).intValue();
            } else if (nextTag == 2) {
                newPayGoResult.errmsg = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag != 3) {
                // skip unknown fields
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                // Passes the shared reader, so the nested decode runs its own begin/end pair on
                // the length-delimited field and returns here with the reader past it.
                newPayGoResult.data = NewPayGoData.decode(protoReader);
            }
        }
    }
}
