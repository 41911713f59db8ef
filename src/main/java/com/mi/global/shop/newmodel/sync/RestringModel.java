/*
 * Decodes a key/val string pair from protobuf, with tag 1 going into key and tag 2 into val. The
 * byte-array overload wraps the bytes and delegates to the reader overload. That overload loops
 * over tags until nextTag returns -1, then closes the message with the saved token.
 */
package com.mi.global.shop.newmodel.sync;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import i.c_2;

import java.io.IOException;

public class RestringModel {
    
    public String key;
    
    public String val;
    
    public RestringModel() {
    }
    
    public static RestringModel decode(byte[] bytes) throws IOException {
        c_2 buffer = new c_2().b(bytes);
        return decode(new ProtoReader(buffer));
    }
    
    public static RestringModel decode(ProtoReader reader) throws IOException {
        RestringModel model = new RestringModel();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    model.key = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    model.val = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Unknown tags are consumed, so a key or val tag that comes after them is
                    // still read correctly.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        // Without endMessage, a caller decoding this as an embedded field would be left with the
        // reader's message nesting still open.
        reader.endMessage(token);
        return model;
    }
}
