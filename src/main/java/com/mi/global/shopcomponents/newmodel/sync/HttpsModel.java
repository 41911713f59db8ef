/*
 * Reads three flags from protobuf. decode(byte[]) wraps the bytes in a Buffer and ProtoReader, and
 * decode(ProtoReader) sets api, file and page from tags 1, 2 and 3.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class HttpsModel {
    public boolean api;
    public boolean file;
    public boolean page;


    public static HttpsModel decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static HttpsModel decode(ProtoReader reader) throws IOException {
        HttpsModel httpsModel = new HttpsModel();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // A flag whose tag is absent stays false. If a tag appears twice, the later value
            // overwrites the earlier one.
            switch (nextTag) {
                case 1:
                    httpsModel.api = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    httpsModel.file = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 3:
                    httpsModel.page = ProtoAdapter.BOOL.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // endMessage takes the token returned by beginMessage and closes this message on the
        // reader.
        reader.endMessage(token);
        return httpsModel;
    }
}
