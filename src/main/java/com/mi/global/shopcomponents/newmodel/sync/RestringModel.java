/*
 * Decodes one key-value string pair from protobuf, with key at tag 1 and val at tag 2. A
 * byte-array overload wraps the input, and a reader overload walks the tags.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class RestringModel {
    public String key;
    public String val;

    public static RestringModel decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static RestringModel decode(ProtoReader reader) throws IOException {
        RestringModel result = new RestringModel();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            // Repeated tags overwrite, so the last key or val in the stream is kept, and missing
            // ones stay null.
            switch (tag) {
                case 1:
                    result.key = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    result.val = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return result;
    }
}
