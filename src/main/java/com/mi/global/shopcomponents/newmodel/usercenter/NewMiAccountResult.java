/*
 * Response wrapper for account data: a status code and message from the base result plus a
 * NewMiAccountData body, filled by Gson or by Wire. The reader-based decode maps tags 1 and 2 to
 * errno and errmsg and passes the same reader to NewMiAccountData.decode for tag 3.
 */
package com.mi.global.shopcomponents.newmodel.usercenter;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewMiAccountResult extends BaseResult {

    @SerializedName("data")
    public NewMiAccountData data;

    public static NewMiAccountResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewMiAccountResult decode(ProtoReader reader) throws IOException {
        NewMiAccountResult message = new NewMiAccountResult();
        long token = reader.beginMessage();

        int tag;
        while((tag = reader.nextTag()) != -1) {
            switch(tag) {
                case 1:
                    message.errno = (int)ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    message.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // The nested decode opens its own message on this reader, so it consumes only
                    // field 3's embedded bytes before control returns to this loop.
                    message.data = NewMiAccountData.decode(reader);
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            }
        }

        reader.endMessage(token);
        return message;
    }
}
