/*
 * Holds the like count from a discover like reply. Gson fills it through the num key, or the
 * protobuf decoder fills it by reading fields until the message ends, keeping the last num it
 * meets and leaving 0 when tag 1 is absent.
 */
package com.mi.global.shopcomponents.newmodel.discover;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import java.io.IOException;
import okio.Buffer;

/**
 * The like count of a discover post after a like.
 */
public class NewUpData {
    @SerializedName("num")
    public long num;

    public static NewUpData decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /** Tags: 1 num; other tags are read and dropped. */
    public static NewUpData decode(ProtoReader reader) throws IOException {
        NewUpData r = new NewUpData();
        // The token from beginMessage goes back to endMessage after the loop, so the reader leaves
        // this message at its end.
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: r.num = ProtoAdapter.INT64.decode(reader); break;
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader); break;
            }
        }
        reader.endMessage(token);
        return r;
    }
}
