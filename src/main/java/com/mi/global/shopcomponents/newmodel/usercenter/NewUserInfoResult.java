/*
 * Response wrapper whose body is a NewUserInfoData, filled by Gson from JSON or by Wire from
 * protobuf. The byte-array decode wraps the bytes in an okio Buffer and hands a ProtoReader to the
 * reader-based decode. That decode fills errno and errmsg from tags 1 and 2 and hands the same
 * reader to NewUserInfoData.decode for tag 3.
 */
package com.mi.global.shopcomponents.newmodel.usercenter;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewUserInfoResult extends BaseResult {
    @SerializedName("data")
    public NewUserInfoData data;

    public static NewUserInfoResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewUserInfoResult decode(ProtoReader reader) throws IOException {
        NewUserInfoResult message = new NewUserInfoResult();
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
                    message.data = NewUserInfoData.decode(reader);
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            }
        }

        // endMessage must get the token returned by beginMessage above, so the reader's position
        // and limit are restored for whatever called this decode.
        reader.endMessage(token);
        return message;
    }
}
