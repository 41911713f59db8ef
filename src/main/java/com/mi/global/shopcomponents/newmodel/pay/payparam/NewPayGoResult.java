/*
 * Decodes a protobuf response into NewPayGoResult. Fields 1 and 2 fill the errno and errmsg fields
 * inherited from BaseResult, and field 3 holds a NewPayGoData payload. The byte-array decode wraps
 * the input in an okio Buffer and passes a ProtoReader to the reader-based decode. That method
 * loops over field tags until the message ends, and NewPayGoData.decode reads the payload on the
 * same reader.
 */
package com.mi.global.shopcomponents.newmodel.pay.payparam;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewPayGoResult extends BaseResult {

    @SerializedName("data")
    public NewPayGoData data;

    public static NewPayGoResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer = buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewPayGoResult decode(ProtoReader reader) throws IOException {
        NewPayGoResult result = new NewPayGoResult();
        // The token holds the limit that was in force before this message; endMessage(token) below
        // restores it and must pair with this call. Between the two calls, nextTag returns -1 once
        // this message's bytes are used up.
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) break;
            switch (nextTag){
                case 1:
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    result.data = NewPayGoData.decode(reader);
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return result;
    }
}
