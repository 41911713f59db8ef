/*
 * Wraps one NewExpressInnerData value, read from protobuf tag 1 or from the JSON key
 * "expressInfo". The byte overload buffers the input and delegates to the reader loop. That loop
 * hands the nested message to NewExpressInnerData.decode on the same reader.
 */
package com.mi.global.shopcomponents.newmodel.expresstrack;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewExpressInfoData {
    @SerializedName("expressInfo")
    public NewExpressInnerData expressInfo;

    public NewExpressInfoData() {}

    public static NewExpressInfoData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewExpressInfoData decode(ProtoReader reader) throws IOException {
        NewExpressInfoData  message = new NewExpressInfoData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    message.expressInfo = NewExpressInnerData.decode(reader);
                    break;
                default:
                    // Unknown tags are consumed via their wire encoding, so unrelated fields do
                    // not stop decoding.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return message;
    }
}
