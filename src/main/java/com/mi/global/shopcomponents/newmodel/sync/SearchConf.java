/*
 * Decodes one boolean into switchData, from tag 1 in protobuf or the key "switch" in JSON. The
 * byte overload wraps the array and calls the reader overload.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class SearchConf {
    /**
     * The JSON key is a Java reserved word, so the field takes another name and the annotation
     * maps it back.
     */
    @SerializedName("switch")
    public boolean switchData;

    public static SearchConf decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static SearchConf decode(ProtoReader reader) throws IOException {
        SearchConf result = new SearchConf();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    result.switchData = ProtoAdapter.BOOL.decode(reader);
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
