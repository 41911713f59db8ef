/*
 * Decodes a feature entry from protobuf bytes or from a positioned ProtoReader: a description
 * string at tag 1 and an image string at tag 2. The byte overload wraps the array and calls the
 * reader overload.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewVersionInfoFeature {
    public String featureDescription;
    public String featureImage;

    public static NewVersionInfoFeature decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewVersionInfoFeature decode(ProtoReader reader) throws IOException {
        NewVersionInfoFeature result = new NewVersionInfoFeature();
        // The token pairs this message with the endMessage call after the loop. Fields whose tags
        // never appear stay null.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    result.featureDescription = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    result.featureImage = ProtoAdapter.STRING.decode(reader);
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
