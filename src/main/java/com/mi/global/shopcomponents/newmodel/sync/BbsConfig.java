/*
 * Reads a small config message from protobuf. decode(byte[]) wraps the bytes in an okio Buffer and
 * ProtoReader, and decode(ProtoReader) fills enable from tag 1, url from tag 2 and image from tag
 * 3. A tag missing from the message leaves the Java default, false or null.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class BbsConfig {
    public boolean enable;
    public String url;
    public String image;


    public static BbsConfig decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static BbsConfig decode(ProtoReader reader) throws IOException {
        BbsConfig bbsConfig = new BbsConfig();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            switch (nextTag) {
                case 1:
                    bbsConfig.enable = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    bbsConfig.url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    bbsConfig.image = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Any other tag is skipped by decoding its value with the adapter for its wire
                    // encoding and dropping it, so extra fields do not stop parsing.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return bbsConfig;
    }

}
