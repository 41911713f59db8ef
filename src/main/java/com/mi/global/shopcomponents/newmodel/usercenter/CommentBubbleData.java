/*
 * Holds one flag, filled either by Gson from JSON or by Wire from protobuf bytes. Both decode
 * overloads end in the reader-based one, which sets the flag from field 1 and skips every other
 * field.
 */
package com.mi.global.shopcomponents.newmodel.usercenter;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CommentBubbleData {
    @SerializedName("is_double")
    public boolean isDouble;


    public static CommentBubbleData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static CommentBubbleData decode(ProtoReader reader) throws IOException {
        CommentBubbleData message = new CommentBubbleData();
        long token = reader.beginMessage();

        int tag;
        // nextTag returns -1 once the span opened by beginMessage is used up. A missing field 1
        // leaves isDouble false, and a field 1 seen twice keeps its last value.
        while((tag = reader.nextTag()) != -1) {
            switch(tag) {
                case 1:
                    message.isDouble = (boolean)ProtoAdapter.BOOL.decode(reader);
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
