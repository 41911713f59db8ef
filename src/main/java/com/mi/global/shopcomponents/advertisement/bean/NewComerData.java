/*
 * Decodes a protobuf newcomer payload into two int flags and two strings: tag 1 isNewcomer, tag 2
 * isFirst, tag 3 url and tag 4 img. Unrecognised tags are consumed and dropped so the reader stays
 * aligned on the next field.
 */
package com.mi.global.shopcomponents.advertisement.bean;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewComerData {
    public String img;
    /**
     * Both int fields default to 0 when their tag is absent, so a missing value reads the same as
     * an explicit 0.
     */
    public int isFirst;
    public int isNewcomer;
    public String url;

    public static NewComerData decode(byte[] message) throws java.io.IOException {
        Buffer messageBuffer = new Buffer();
        messageBuffer.write(message);
        return decode(new ProtoReader(messageBuffer));
    }

    public static NewComerData decode(ProtoReader reader) throws java.io.IOException {
        NewComerData result = new NewComerData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return result;
            }
            if (tag == 1) {
                result.isNewcomer = ProtoAdapter.INT32.decode(reader).intValue();
            } else if (tag != 2) {
                if (tag != 3) {
                    if (tag != 4) {
                        // Skip unknown fields
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    } else {
                        // The img and url strings stay null when absent.
                        result.img = ProtoAdapter.STRING.decode(reader);
                    }
                } else {
                    result.url = ProtoAdapter.STRING.decode(reader);
                }
            } else {
                result.isFirst = ProtoAdapter.INT32.decode(reader).intValue();
            }
        }
    }
}
