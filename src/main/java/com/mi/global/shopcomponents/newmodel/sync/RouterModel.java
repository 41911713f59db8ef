/*
 * Decodes a key and URL string pair from protobuf. The byte-array overload wraps the input in a
 * Buffer, and the reader overload reads tags until the message ends.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class RouterModel {
    public String key;
    public String url;

    public static RouterModel decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static RouterModel decode(ProtoReader reader) throws IOException {
        RouterModel result = new RouterModel();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                // Tag 1 fills url and tag 2 fills key, the reverse of the field declaration order,
                // so the tag numbers and not the field order define the mapping.
                case 1:
                    result.url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    result.key = ProtoAdapter.STRING.decode(reader);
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
