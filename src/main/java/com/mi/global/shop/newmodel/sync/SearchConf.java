/*
 * Decodes a single search switch flag from protobuf tag 1 and skips all other tags. The byte
 * overload wraps the input and delegates to the ProtoReader overload.
 */
package com.mi.global.shop.newmodel.sync;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class SearchConf {
    /**
     * The Java field cannot be named switch because that is a reserved word, so the annotated name
     * and the field name differ.
     */
    @c_2(a = "switch")
    public boolean switchData;
    
    public SearchConf() {
    }
    
    public static SearchConf decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2().b(bytes);
        return decode(new ProtoReader(buffer));
    }
    
    public static SearchConf decode(ProtoReader reader) throws IOException {
        SearchConf conf = new SearchConf();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // switchData stays false unless tag 1 is present and decodes as true.
                    conf.switchData = ProtoAdapter.BOOL.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return conf;
    }
}
