/*
 * Decodes a video-info response into the errno and errmsg inherited from BaseResult plus a nested
 * VideoInfoData. Bytes are wrapped in an okio Buffer and read by the ProtoReader decode. It reads
 * tags 1 and 2 as int32 and string, and passes tag 3 to VideoInfoData.decode on the same reader.
 */
package com.mi.global.shopcomponents.newmodel.video;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class VideoInfoResult extends BaseResult {
    @SerializedName("data")
    public VideoInfoData data;

    public static VideoInfoResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static VideoInfoResult decode(ProtoReader reader) throws IOException {
        VideoInfoResult result = new VideoInfoResult();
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
                    // The nested decoder begins and ends its own message on this reader, so once
                    // it returns the loop carries on with this message's remaining tags.
                    result.data = VideoInfoData.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }
}
