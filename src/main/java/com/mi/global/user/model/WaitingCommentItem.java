/*
 * Holds one waiting-comment entry as plain strings decoded from protobuf tags 1 to 6; the
 * logistics DataInfo appends one entry for each occurrence of its tag 2.
 */
package com.mi.global.user.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class WaitingCommentItem {
    /**
     * With no serialized names, Gson matches these fields by their Java names, and each stays null
     * until a value arrives.
     */
    public String title;
    public String content;
    public String img;
    public String jump_link;
    public String order_status;
    public String order_id;
    public String type;

    public static WaitingCommentItem decode(byte[] encodeBytes) throws IOException {
        Buffer buffer = new Buffer().write(encodeBytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    /**
     * Strings stay null for absent tags, and a repeated tag keeps its last value; tags above 6
     * fall to the default branch.
     */
    public static WaitingCommentItem decode(ProtoReader reader) throws IOException {
        WaitingCommentItem WaitingComment = new WaitingCommentItem();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1:
                    WaitingComment.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    WaitingComment.content = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    WaitingComment.img = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    WaitingComment.jump_link = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    WaitingComment.order_status = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    WaitingComment.order_id = ProtoAdapter.STRING.decode(reader);
                    break;
                default: {
                    // Reading the unknown value by its wire type moves the reader past it, so the
                    // loop stays on tag boundaries.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            }
        }
        // Pairs with beginMessage so that a nested read hands the reader back to the enclosing
        // list's loop.
        reader.endMessage(token);
        return WaitingComment;
    }
}
