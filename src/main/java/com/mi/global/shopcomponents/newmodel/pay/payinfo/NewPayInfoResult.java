/*
 * Pairs the errno and errmsg status fields inherited from BaseResult with a NewPayInfoData
 * payload, mapped by Gson or decoded by Wire. Tag 3 hands the shared reader to
 * NewPayInfoData.decode for the embedded message.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewPayInfoResult extends BaseResult {
    @SerializedName("data")
    public NewPayInfoData data;

    public static NewPayInfoResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewPayInfoResult decode(ProtoReader reader) throws IOException {
        NewPayInfoResult newPayInfoResult = new NewPayInfoResult();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // Tag 1 is read as INT32 into errno and tag 2 as a string into errmsg; absent
                    // tags leave whatever values BaseResult starts with.
                    newPayInfoResult.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    newPayInfoResult.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // If tag 3 never appears, as in a status-only message, data stays null.
                    newPayInfoResult.data = NewPayInfoData.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newPayInfoResult;
    }
}
