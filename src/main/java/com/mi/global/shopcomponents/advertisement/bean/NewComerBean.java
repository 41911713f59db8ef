/*
 * Decodes a protobuf response envelope. Tag 1 sets the inherited errno, tag 2 the inherited
 * errmsg, and tag 3 a nested newcomer payload decoded from the same reader. Unknown tags are
 * skipped, so extra fields do not fail the decode.
 */
package com.mi.global.shopcomponents.advertisement.bean;

import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewComerBean extends BaseResult {
    public NewComerData data;

    public static NewComerBean decode(byte[] message) throws java.io.IOException {
        Buffer messageBuffer = new Buffer();
        messageBuffer.write(message);
        return decode(new ProtoReader(messageBuffer));
    }

    public static NewComerBean decode(ProtoReader reader) throws java.io.IOException {
        NewComerBean result = new NewComerBean();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return result;
            }
            if (tag == 1) {
                // INT32 yields a boxed Integer, which is unboxed here; without tag 1, errno keeps
                // whatever default the base class gives it.
                result.errno = ProtoAdapter.INT32.decode(reader).intValue();
            } else if (tag != 2) {
                if (tag != 3) {
                    // Skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                } else {
                    result.data = NewComerData.decode(reader);
                }
            } else {
                result.errmsg = ProtoAdapter.STRING.decode(reader);
            }
        }
    }
}
