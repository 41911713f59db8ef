/*
 * Decodes a protobuf response that carries the inherited errno and errmsg plus a
 * NewDiscoverLikedCountData payload. The payload is read from tag 5, so tags 3 and 4 are consumed
 * and dropped like any other unknown tag.
 */
package com.mi.global.shopcomponents.newmodel.discover;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewDiscoverGalleryLikeData extends BaseResult {
    /**
     * Gson keys for the JSON form; decode below assigns only errno, errmsg and data.
     */
    @SerializedName("common") public Object common;
    @SerializedName("data") public NewDiscoverLikedCountData data;
    @SerializedName("security") public boolean security;

    public static NewDiscoverGalleryLikeData decode(byte[] bytes) throws IOException {
        return NewDiscoverGalleryLikeData.decode(new ProtoReader(new Buffer().write(bytes)));
    }

    public static NewDiscoverGalleryLikeData decode(ProtoReader reader) throws IOException {
        NewDiscoverGalleryLikeData message = new NewDiscoverGalleryLikeData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    message.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    message.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    // Decoded as a nested message on the same reader; a repeated tag 5 replaces
                    // the earlier payload.
                    message.data = NewDiscoverLikedCountData.decode(reader);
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
