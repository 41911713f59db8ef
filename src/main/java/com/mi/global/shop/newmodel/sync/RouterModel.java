/*
 * Decodes a url/key string pair from protobuf. Here tag 1 is url and tag 2 is key, the reverse of
 * RestringModel, where tag 1 is key. Each decode call builds a fresh instance and fills only the
 * fields whose tags appear.
 */
package com.mi.global.shop.newmodel.sync;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import i.c_2;

import java.io.IOException;

public class RouterModel {
    
    public String url;
    
    
    public String key;
    
    public RouterModel() {
    }
    
    public static RouterModel decode(byte[] bytes) throws IOException {
        c_2 buffer = new c_2().b(bytes);
        return decode(new ProtoReader(buffer));
    }
    
    public static RouterModel decode(ProtoReader reader) throws IOException {
        RouterModel model = new RouterModel();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // Tag 1 maps to url, not key; swapping these cases would silently exchange the
                    // two values.
                    model.url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    model.key = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Any other tag is decoded with the adapter for its own encoding and then
                    // discarded.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return model;
    }
}
