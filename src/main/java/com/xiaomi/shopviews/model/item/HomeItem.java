/*
 * Decodes a protobuf-encoded response into a HomeItem, filling the errno and errmsg fields
 * inherited from BaseResult and a nested HomeItemData; data also carries a Gson name for JSON
 * parsing.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.shopviews.model.BaseResult;

import java.io.IOException;

import okio.Buffer;

public class HomeItem extends BaseResult {
    @SerializedName("data")
    public HomeItemData data;

    /**
     * Wraps the raw bytes in an okio Buffer so the reader-based overload can consume them.
     */
    public static HomeItem decode(byte[] bytes) throws IOException {
        Buffer dataSource = new Buffer().write(bytes);
        return decode(new ProtoReader(dataSource));
    }

    public static HomeItem decode(ProtoReader reader) throws IOException {
        HomeItem message = new HomeItem();
        final long token = reader.beginMessage();
        while (true) {
            final int tag = reader.nextTag();
            // nextTag yields -1 at the end of this message; tag 3 hands the same reader to
            // HomeItemData, and tags other than 1 to 3 are read by their own wire type and
            // discarded.
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    message.errno = ProtoAdapter.INT32.decode(reader);
                    break;

                case 2:
                    message.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;

                case 3:
                    message.data = HomeItemData.decode(reader);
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
