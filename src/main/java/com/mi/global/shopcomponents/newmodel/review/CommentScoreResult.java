/*
 * Decodes a response envelope whose tags 1 and 2 fill the inherited errno and errmsg and whose tag
 * 3 is a nested message handed to CommentScoreData.decode on the same reader; the fields also
 * carry JSON names for Gson.
 */
package com.mi.global.shopcomponents.newmodel.review;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CommentScoreResult extends BaseResult {

    /**
     * common and security have no protobuf tag, so decode leaves them null and false; only JSON
     * fills them.
     */
    @SerializedName("common")
    public Object common;
    @SerializedName("security")
    public boolean security;
    /**
     * Stays null when the message has no tag 3, so callers must check it before reading scores.
     */
    @SerializedName("data")
    public CommentScoreData data;

    public static CommentScoreResult decode(byte[] protoBuff) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(protoBuff);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static CommentScoreResult decode(ProtoReader reader) throws IOException {
        CommentScoreResult model = new CommentScoreResult();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {

            switch (tag) {

                case 1:
                    model.errno = ProtoAdapter.INT32.decode(reader);
                    break;

                case 2:
                    model.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;

                // The nested decode calls beginMessage and endMessage itself, limiting it to this
                // field's bytes, so the outer loop resumes at the next outer tag.
                case 3:
                    model.data = CommentScoreData.decode(reader);
                    break;

                default:
                    // skip unknown fields
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
            }

        }

        reader.endMessage(token);
        return model;
    }
}
