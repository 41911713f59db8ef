/*
 * Reads a token status from protobuf. decode(byte[]) wraps the bytes in a Buffer and ProtoReader,
 * and decode(ProtoReader) sets tokenInvalid from boolean tag 1 and errInfo from string tag 2.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewPassPortInfo {
    public boolean tokenInvalid;
    public String errInfo;

    public static NewPassPortInfo decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static NewPassPortInfo decode(ProtoReader reader) throws IOException {
        NewPassPortInfo newPassPortInfo = new NewPassPortInfo();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // An empty message yields tokenInvalid false and errInfo null, the same result as a
            // message whose tag 1 is false.
            switch (nextTag) {
                case 1:
                    newPassPortInfo.tokenInvalid = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    newPassPortInfo.errInfo = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Unknown tags are decoded by their wire encoding and discarded so the loop
                    // can go on.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newPassPortInfo;
    }
}
