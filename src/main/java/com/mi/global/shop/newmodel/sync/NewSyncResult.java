/*
 * Decodes a protobuf-encoded sync response into a NewSyncResult, filling the inherited errno and
 * errmsg plus a nested NewSyncData. The byte-array overload only wraps the bytes and delegates to
 * the ProtoReader overload. That overload walks tags between beginMessage and endMessage, and it
 * also lets a parent message decode this one in place from a shared reader.
 */
package com.mi.global.shop.newmodel.sync;

import com.google.gson.a.c_2;
import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewSyncResult extends BaseResult {
    @c_2(a = "data")
    public NewSyncData data;
    
    public NewSyncResult() {
    }
    
    public static NewSyncResult decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2().b(bytes);
        return decode(new ProtoReader(buffer));
    }
    
    public static NewSyncResult decode(ProtoReader reader) throws IOException {
        NewSyncResult result = new NewSyncResult();
        // The token from beginMessage must be handed back to endMessage once the tag loop
        // finishes, so the reader's message nesting stays balanced.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // The same reader goes to NewSyncData.decode for tag 3; if tag 3 appears
                    // twice, the later value replaces the earlier one.
                    result.data = NewSyncData.decode(reader);
                    break;
                default:
                    // Unknown tags are read with the adapter for their wire encoding and then
                    // discarded, so fields this class does not know don't stop decoding.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return result;
    }
}
