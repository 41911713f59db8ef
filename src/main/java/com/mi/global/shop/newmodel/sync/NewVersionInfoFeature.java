/*
 * Decodes one version-info feature, a description string and an image string, from protobuf. The
 * byte overload wraps the input and delegates. The reader overload reads tag 1 into
 * featureDescription and tag 2 into featureImage until nextTag signals the end, and leaves a field
 * null when its tag is absent.
 */
package com.mi.global.shop.newmodel.sync;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import i.c_2;

import java.io.IOException;

public class NewVersionInfoFeature {
    public String featureDescription;
    public String featureImage;
    
    public NewVersionInfoFeature() {
    }
    
    public static NewVersionInfoFeature decode(byte[] bytes) throws IOException {
        c_2 buffer = new c_2().b(bytes);
        return decode(new ProtoReader(buffer));
    }
    
    public static NewVersionInfoFeature decode(ProtoReader reader) throws IOException {
        // Each call builds a fresh instance, so no state is shared between decodes.
        NewVersionInfoFeature feature = new NewVersionInfoFeature();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    feature.featureDescription = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    feature.featureImage = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Other tags are skipped using their own wire encoding, which keeps the reader
                    // aligned on the next tag.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return feature;
    }
}
