/*
 * Decodes a protobuf recommendation response. Fields 1 and 2 fill the errno and errmsg inherited
 * from BaseResult, and field 3 is decoded by RecommendData.decode, which reads items, pagination
 * and algorithm on the same reader. The byte-array overload is the entry point, and data stays
 * null when the response has no field 3.
 */
package com.mi.global.shopcomponents.newmodel.recommend;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * 猜你喜欢结果
 */
public class RecommendResult extends BaseResult {

    @SerializedName("data")
    public RecommendData data;

    public static RecommendResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer = buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static RecommendResult decode(ProtoReader reader) throws IOException {
        RecommendResult result = new RecommendResult();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) break;
            switch (nextTag){
                case 1:
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    // Example: 0x12 0x02 followed by the two bytes of "ok" is field 2,
                    // length-delimited with length 2, so errmsg becomes "ok".
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    result.data = RecommendData.decode(reader);
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }

        }
        reader.endMessage(token);
        return result;
    }
}
