/*
 * Reads a version number and a url from protobuf. decode(byte[]) wraps the bytes in a Buffer and
 * ProtoReader, and decode(ProtoReader) sets version from INT32 tag 1 and url from string tag 2.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewPackageInfo {
    public int version;
    public String url;

    public static NewPackageInfo decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static NewPackageInfo decode(ProtoReader reader) throws IOException {
        NewPackageInfo newPackageInfo = new NewPackageInfo();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // Without tag 1, version stays 0; without tag 2, url stays null. A repeated tag keeps
            // its last value.
            switch (nextTag) {
                case 1:
                    newPackageInfo.version = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    newPackageInfo.url = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Other tags are read and dropped so the loop can continue.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newPackageInfo;
    }
}
