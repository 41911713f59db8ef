/*
 * Decodes a video response into BaseResult's errno and errmsg plus a VideoData payload; Gson can
 * also fill the payload from the JSON key data. Byte input is buffered with okio and read tag by
 * tag until nextTag reports the end with -1.
 */
package com.mi.global.shopcomponents.newmodel.video;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class VideoResult extends BaseResult {
    @SerializedName("data")
    public VideoData data;

    public static VideoResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static VideoResult decode(ProtoReader reader) throws IOException {
        VideoResult result = new VideoResult();
        long token = reader.beginMessage();
        while (true) {
            switch (reader.nextTag()) {
                case -1:
                    reader.endMessage(token);
                    return result;
                case 1:
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    result.data = VideoData.decode(reader);
                    break;
                default:
                    // Unknown tags are consumed by the raw adapter for their encoding and
                    // discarded, so messages that carry extra fields still decode.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }
}
