/*
 * Decodes the newcomer details from protobuf wire format. Tag 1 is isNewcomer and tag 2 isFirst,
 * both int32; tag 3 is url and tag 4 img, both strings. Unknown tags are skipped. An absent flag
 * keeps the int default 0, so NewComerHandler treats it as not newcomer or not first.
 */
package com.mi.global.shop.advertisement.bean;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import i.c_2;

import java.io.IOException;

public class NewComerData {
    /**
     * Compared against 1 by NewComerHandler; any other value means no dialog.
     */
    public int isNewcomer;
    public int isFirst;
    public String url;
    public String img;

    public NewComerData() {
    }

    /**
     * Builds a reader over the bytes and delegates to the reader overload.
     */
    public static NewComerData decode(byte[] bytes) throws IOException {
        c_2 source = new c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return decode(reader);
    }

    public static NewComerData decode(ProtoReader reader)
            throws IOException {
        NewComerData message = new NewComerData();
        long token = reader.beginMessage();
        while (true) {
            // -1 marks the end of this message.
            int tag = reader.nextTag();
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    message.isNewcomer = ProtoAdapter.INT32.decode(reader);
                    break;

                case 2:
                    message.isFirst = ProtoAdapter.INT32.decode(reader);
                    break;

                case 3:
                    message.url = ProtoAdapter.STRING.decode(reader);
                    break;

                case 4:
                    message.img = ProtoAdapter.STRING.decode(reader);
                    break;

                default:
                    // Reads and drops a field with an unknown tag.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return message;

    }
}
