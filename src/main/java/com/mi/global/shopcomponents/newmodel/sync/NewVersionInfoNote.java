/*
 * Decodes a note holding one description string, at tag 1, from protobuf bytes. The byte overload
 * wraps the array in a Buffer and delegates to the reader overload.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewVersionInfoNote {
    public String desc;

    public static NewVersionInfoNote decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewVersionInfoNote decode(ProtoReader reader) throws IOException {
        NewVersionInfoNote result = new NewVersionInfoNote();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    result.desc = ProtoAdapter.STRING.decode(reader);
                    break;
                // Any other tag is consumed and dropped, so desc stays null when tag 1 is absent
                // from the message.
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return result;
    }
}
