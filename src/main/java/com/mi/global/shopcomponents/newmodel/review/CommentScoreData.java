/*
 * Holds three integer scores, text, image and video, filled either from JSON through the
 * serialized names or from a protobuf message read with Wire, where tags 1 to 3 map to those
 * fields in that order.
 */
package com.mi.global.shopcomponents.newmodel.review;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CommentScoreData extends BaseResult {

    @SerializedName("text")
    public int text;
    @SerializedName("image")
    public int image;
    @SerializedName("video")
    public int video;

    /**
     * Wraps the raw bytes in an okio buffer so the reader-based overload can parse them as one
     * top-level message.
     */
    public static CommentScoreData decode(byte[] protoBuff) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(protoBuff);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static CommentScoreData decode(ProtoReader reader) throws IOException {
        CommentScoreData model = new CommentScoreData();
        long token = reader.beginMessage();
        int tag;
        // For a message carrying tags 1, 3 and 9, text and video are set, tag 9 is skipped and
        // image keeps its Java default of 0; a repeated tag overwrites the earlier value.
        while ((tag = reader.nextTag()) != -1) {

            switch (tag) {

                case 1:
                    model.text = ProtoAdapter.INT32.decode(reader);
                    break;

                case 2:
                    model.image = ProtoAdapter.INT32.decode(reader);
                    break;

                case 3:
                    model.video = ProtoAdapter.INT32.decode(reader);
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
