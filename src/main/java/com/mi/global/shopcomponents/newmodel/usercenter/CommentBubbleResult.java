/*
 * Carries a status code, a message and a nested CommentBubbleData, filled by Gson from JSON or by
 * Wire from protobuf. The byte-array decode wraps the bytes in an okio Buffer and hands a
 * ProtoReader to the reader-based decode, which maps tags 1 to 3 onto fields.
 */
package com.mi.global.shopcomponents.newmodel.usercenter;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CommentBubbleResult extends BaseResult {

    @SerializedName("common")
    public Object common;

    @SerializedName("security")
    public boolean security;

    @SerializedName("data")
    public CommentBubbleData data;

    public static CommentBubbleResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static CommentBubbleResult decode(ProtoReader reader) throws IOException {
        CommentBubbleResult message = new CommentBubbleResult();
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
                    // The nested decode calls beginMessage on this same reader, so it reads only
                    // the embedded bytes of field 3 and then returns here for the next tag. A
                    // second field 3 replaces the earlier object rather than merging into it.
                    message.data = CommentBubbleData.decode(reader);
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
