/*
 * Holds a boolean result and a 64-bit count. It is filled by Gson through the res and num keys, or
 * by decode from protobuf tags 1 and 2, and serves as the data payload of
 * NewDiscoverGalleryLikeData.
 */
package com.mi.global.shopcomponents.newmodel.discover;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewDiscoverLikedCountData {
    @SerializedName("res") public boolean res;
    /**
     * A long, so counts above the int range survive; it reads 0 when tag 2 or the num key is
     * missing.
     */
    @SerializedName("num") public long num;

    public static NewDiscoverLikedCountData decode(byte[] bytes) throws IOException {
        return NewDiscoverLikedCountData.decode(new ProtoReader(new Buffer().write(bytes)));
    }

    public static NewDiscoverLikedCountData decode(ProtoReader reader) throws IOException {
        NewDiscoverLikedCountData message = new NewDiscoverLikedCountData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    message.res = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    message.num = ProtoAdapter.INT64.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return message;
    }
}
