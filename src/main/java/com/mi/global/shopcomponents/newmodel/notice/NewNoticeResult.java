/*
 * Notice response model decoded from protobuf. decode(byte[]) wraps the bytes in an okio Buffer,
 * builds a ProtoReader on it and delegates to decode(ProtoReader). That overload fills the
 * inherited errno and errmsg from tags 1 and 2 and the nested notice data from tag 5.
 */
package com.mi.global.shopcomponents.newmodel.notice;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewNoticeResult extends BaseResult {
    @SerializedName("data")
    public NewNoticeData data;
    public NewNoticeResult() {
    }
    public static NewNoticeResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static NewNoticeResult decode(ProtoReader reader) throws IOException {
        NewNoticeResult order = new NewNoticeResult();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1: order.errno = ProtoAdapter.INT32.decode(reader);break;
                case 2: order.errmsg = ProtoAdapter.STRING.decode(reader);break;
                case 5: order.data = NewNoticeData.decode(reader);break;
                default:
                    // Any other tag, for example 3 or 4, is decoded by its wire encoding and
                    // thrown away so the loop reaches the next field.
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    encoding.rawProtoAdapter().decode(reader);
            }
        }
        // endMessage closes the bounds opened by beginMessage, and unknown fields are not kept.
        reader.endMessage(token);
        return order;
    }
}
