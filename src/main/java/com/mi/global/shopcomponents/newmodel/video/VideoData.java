/*
 * Carries a video's postUrl, token and videoId, which Gson can fill from JSON keys or which can be
 * read from protobuf bytes. The byte decode copies the array into an okio Buffer and passes it to
 * the ProtoReader decode. That decode maps tags 1, 2 and 3 to these strings and leaves any absent
 * field null.
 */
package com.mi.global.shopcomponents.newmodel.video;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class VideoData {
    @SerializedName("postUrl")
    public String postUrl;
    @SerializedName("token")
    public String token;
    @SerializedName("videoId")
    public String videoId;

    public static VideoData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static VideoData decode(ProtoReader reader) throws IOException {
        VideoData result = new VideoData();
        long token = reader.beginMessage();
        while (true) {
            switch (reader.nextTag()) {
                case -1:
                    reader.endMessage(token);
                    return result;
                case 1:
                    result.postUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    result.token = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    result.videoId = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Any other tag is read with the adapter for its wire encoding and then
                    // dropped, so unknown fields are skipped without shifting the stream.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }
}
