/*
 * Reads two header strings from protobuf. decode(byte[]) wraps the bytes in a Buffer and
 * ProtoReader, and decode(ProtoReader) puts tag 1 into userCentralHeaderBg and tag 2 into
 * userCentralHeaderTitleColor. Both are stored as read, without parsing.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewCentralHeader {
    public String userCentralHeaderBg;
    public String userCentralHeaderTitleColor;


    public static NewCentralHeader decode(byte [] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }
    public static NewCentralHeader decode(ProtoReader reader) throws IOException {
        NewCentralHeader newCentralHeader = new NewCentralHeader();
        long token = reader.beginMessage();
        while (true) {
            // nextTag returns -1 at the end of this message, which ends the loop. Absent tags
            // leave the strings null.
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            switch (nextTag) {

                case 1:
                    newCentralHeader.userCentralHeaderBg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    newCentralHeader.userCentralHeaderTitleColor = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Other tags are skipped by reading them with the adapter for their wire
                    // encoding.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }

        }
        reader.endMessage(token);
        return newCentralHeader;

    }
}
