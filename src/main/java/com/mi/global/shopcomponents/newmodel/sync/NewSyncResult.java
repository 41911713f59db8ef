/*
 * Decodes a protobuf-encoded sync response into the inherited errno and errmsg fields plus a
 * nested NewSyncData payload, and the Gson annotation lets the same class be filled from JSON
 * under the key "data". The byte-array overload wraps the input and passes it to the reader
 * overload, which loops over tags until the message ends.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewSyncResult extends BaseResult {

    @SerializedName("data")
    public NewSyncData data;

    public static NewSyncResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewSyncResult decode(ProtoReader reader) throws IOException {
        NewSyncResult result = new NewSyncResult();
        // The token from beginMessage must be handed back to endMessage once the tag loop
        // finishes.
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
                    // The nested payload is decoded from the same reader, and its own begin/end
                    // pair bounds it to this field's bytes.
                    result.data = NewSyncData.decode(reader);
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
