/*
 * Wraps the order submit response: BaseResult's errno and errmsg plus a NewSubmitData payload,
 * decoded from JSON keys or from a protobuf message.
 */
package com.mi.global.shop.newmodel.checkout;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewSubmitResult extends BaseResult {
    @SerializedName("data")
    public NewSubmitData data;

    public static NewSubmitResult decode(byte[] bytes) throws IOException {
        okio.Buffer inputBuffer = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(inputBuffer));
    }

    public static NewSubmitResult decode(ProtoReader reader) throws IOException {
        NewSubmitResult proto = new NewSubmitResult();
        long token = reader.beginMessage();
        // A reply without tag 3 leaves data null, so callers reading data.order_id must check it
        // first.
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1:
                    proto.errno = ProtoAdapter.INT32.decode(reader);
                    continue;
                case 2:
                    proto.errmsg = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 3:
                    // Tag 3 is an embedded message. NewSubmitData.decode reads it on the same
                    // reader and returns at its end, after which this loop continues with any
                    // later tags.
                    proto.data = NewSubmitData.decode(reader);
                    continue;
                default:
                    // skip unknown field
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    encoding.rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return proto;
    }
}
