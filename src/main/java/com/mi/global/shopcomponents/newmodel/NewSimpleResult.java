/*
 * Decodes a protobuf response that carries only a status: tag 1 goes to errno, tag 2 goes to
 * errmsg, and any other tag is skipped. The inherited timestamp is left at zero. The byte-array
 * overload copies the bytes into an okio Buffer and passes a new ProtoReader to the reader
 * overload.
 */
package com.mi.global.shopcomponents.newmodel;


import java.io.IOException;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

public class NewSimpleResult extends BaseResult {

    public static NewSimpleResult decode(byte[] value) throws IOException {
        okio.Buffer buffer = new okio.Buffer().write(value);
        return decode(new ProtoReader(buffer));
    }

    public static NewSimpleResult decode(ProtoReader reader) throws IOException {
        NewSimpleResult obj = new NewSimpleResult();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    obj.errno = ProtoAdapter.INT32.decode(reader).intValue();
                    break;
                case 2:
                    obj.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // A skipped field is read through the raw adapter for its encoding, so the
                    // reader moves past it exactly.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Ends the message level opened by beginMessage, using the same token.
        reader.endMessage(token);
        return obj;
    }

}
