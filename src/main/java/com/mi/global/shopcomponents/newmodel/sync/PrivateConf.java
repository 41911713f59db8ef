/*
 * Decodes a usage flag and a notice text, either from JSON via the Gson names or from protobuf via
 * decode. In protobuf, tag 1 is the boolean and tag 2 the string.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class PrivateConf {
    @SerializedName("isUserCanUse")
    public boolean isUserCanUse = true;
    @SerializedName("userNotice")
    public String userNotice;

    public static PrivateConf decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static PrivateConf decode(ProtoReader reader) throws IOException {
        PrivateConf result = new PrivateConf();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    result.isUserCanUse = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    result.userNotice = ProtoAdapter.STRING.decode(reader);
                    break;
                // Unknown tags are skipped by their wire encoding instead of failing the decode.
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return result;
    }
}
