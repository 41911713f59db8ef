/*
 * Wraps a list of express product entries together with the inherited error number and message,
 * and can be decoded from JSON through Gson or from protobuf bytes. Decoding reads fields until
 * nextTag returns -1, then closes the message and returns the result.
 */
package com.mi.global.shopcomponents.newmodel.expresstrack;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

public class ExpressListProductResult extends BaseResult {
    @SerializedName("data")
    public ArrayList<ExpressListProductInfo> expressListProductInfos = new ArrayList<>();

    public static ExpressListProductResult decode(byte[] bytes) throws IOException {
        okio.Buffer source = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(source));
    }

    public static ExpressListProductResult decode(ProtoReader reader) throws IOException {
        ExpressListProductResult result = new ExpressListProductResult();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag != -1) {
                if (nextTag == 1) {
                    // INT32 decodes to a boxed Integer, which is unboxed with intValue before it
                    // is assigned.
                    result.errno = ProtoAdapter.INT32.decode(reader).intValue();
                } else if (nextTag == 2) {
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                } else if (nextTag == 3) {
                    result.expressListProductInfos.add(ExpressListProductInfo.decode(reader));
                } else {
                    // Unknown tags are read with the adapter that matches their wire encoding and
                    // the value is discarded, so newer fields do not break decoding.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            } else {
                reader.endMessage(token);
                return result;
            }
        }
    }
}
