/*
 * Result of a birthday update: a status code, a message and a string body, read by Gson from JSON
 * or by Wire from protobuf. Field 3 is a plain string, so the reader-based decode needs no nested
 * message class.
 */
package com.mi.global.shopcomponents.newmodel.usercenter;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewUpdateBirthdayResult extends BaseResult {
    @SerializedName("data")
    public String data;

    public static NewUpdateBirthdayResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewUpdateBirthdayResult decode(ProtoReader reader) throws IOException {
        NewUpdateBirthdayResult message = new NewUpdateBirthdayResult();
        long token = reader.beginMessage();

        int tag;
        // Each pass reads one tag, and -1 marks the end of the message. Tags other than 1 to 3 are
        // read by their wire type and thrown away, so decoding continues past them.
        while((tag = reader.nextTag()) != -1) {
            switch(tag) {
                case 1:
                    message.errno = (int)ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    message.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    message.data = ProtoAdapter.STRING.decode(reader);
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
