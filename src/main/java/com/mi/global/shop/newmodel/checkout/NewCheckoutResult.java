/*
 * Wraps the checkout response: errno and errmsg inherited from BaseResult plus a NewCheckoutData
 * payload. It is filled from JSON through the data key or from protobuf through decode.
 */
package com.mi.global.shop.newmodel.checkout;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewCheckoutResult extends BaseResult {
    @SerializedName("data")
    public NewCheckoutData data;

    public static NewCheckoutResult decode(byte[] bytes) throws IOException {
        okio.Buffer inputBuffer = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(inputBuffer));
    }

    public static NewCheckoutResult decode(ProtoReader reader) throws IOException {
        NewCheckoutResult proto = new NewCheckoutResult();
        long token = reader.beginMessage();
        // A field absent from the bytes keeps its default, so data stays null when tag 3 never
        // appears.
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1:
                    proto.errno = ProtoAdapter.INT32.decode(reader);
                    continue;
                case 2:
                    proto.errmsg = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 3:
                    // Field 3 is an embedded message. Passing the same reader lets
                    // NewCheckoutData.decode read only that nested message before this loop
                    // resumes with any later tags.
                    proto.data = NewCheckoutData.decode(reader);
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
