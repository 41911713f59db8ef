/*
 * Carries a single video URL, stored under the JSON key url and under protobuf tag 1. The byte
 * decode wraps the array in an okio Buffer and hands a ProtoReader to the reader decode, which can
 * also be called on a reader positioned inside a parent message.
 */
package com.mi.global.shopcomponents.newmodel.video;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class VideoInfoData {
    @SerializedName("url")
    public String videoUrl;

    public static VideoInfoData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static VideoInfoData decode(ProtoReader reader) throws IOException {
        VideoInfoData result = new VideoInfoData();
        long token = reader.beginMessage();
        while (true) {
            switch (reader.nextTag()) {
                case -1:
                    // Closing with the token from beginMessage lets a parent decoder resume its
                    // own fields after this nested message.
                    reader.endMessage(token);
                    return result;
                case 1:
                    result.videoUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }
}
