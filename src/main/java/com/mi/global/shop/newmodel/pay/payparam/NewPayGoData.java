/*
 * Holds the three string fields of a pay-go payload and fills them from protobuf wire data. The
 * byte-array overload wraps the bytes in a reader and hands off to the reader overload. That
 * overload maps tag 1 to html, tag 2 to params and tag 3 to ext, and skips every other tag.
 */
package com.mi.global.shop.newmodel.pay.payparam;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewPayGoData {
    @c_2(a = "ext")
    public String ext;
    @c_2(a = "html")
    public String html;
    @c_2(a = "params")
    public String params;

    public static NewPayGoData decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewPayGoData decode(ProtoReader protoReader) throws IOException {
        NewPayGoData newPayGoData = new NewPayGoData();
        long beginMessage = protoReader.beginMessage();
        // Loops until nextTag reports -1 at the end of the message. A repeated tag overwrites the
        // earlier value, and an absent tag leaves its field null.
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return newPayGoData;
            } else if (nextTag == 1) {
                newPayGoData.html = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 2) {
                newPayGoData.params = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag != 3) {
                // skip unknown fields
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                newPayGoData.ext = ProtoAdapter.STRING.decode(protoReader);
            }
        }
    }
}
