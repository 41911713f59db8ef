/*
 * Decodes a single boolean switch, from tag 1 in protobuf or the key "product" in JSON. The reader
 * overload uses an if-else chain instead of a switch, with the same effect.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class RNSwitchInfo {
    @SerializedName("product")
    public boolean product = false;

    public static RNSwitchInfo decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static RNSwitchInfo decode(ProtoReader reader) throws IOException {
        RNSwitchInfo result = new RNSwitchInfo();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            } else if (tag == 1) {
                result.product = ProtoAdapter.BOOL.decode(reader);
            } else {
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return result;
    }
}
