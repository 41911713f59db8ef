/*
 * Decodes a protobuf BNPL verify response into BNPLVerifyResult. Fields 1 and 2 go to the errno
 * and errmsg fields inherited from BaseResult, and field 3 is handed to BNPLVerifyData.decode on
 * the same reader. The @SerializedName names serve Gson's JSON mapping and play no part in the
 * protobuf decoding.
 */
package com.mi.global.shopcomponents.newmodel.pay.phoneverify;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class BNPLVerifyResult extends BaseResult{

    @SerializedName("data")
    public BNPLVerifyData data;

    public static BNPLVerifyResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer = buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static BNPLVerifyResult decode(ProtoReader reader) throws IOException {
        BNPLVerifyResult result = new BNPLVerifyResult();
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
                    // A second field 3 replaces the earlier data object instead of merging into
                    // it.
                    result.data = BNPLVerifyData.decode(reader);
                    break;
                default:
                    // The unknown value is read and discarded, so the loop stays aligned on the
                    // next tag.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }

        }
        reader.endMessage(token);
        return result;
    }
}
