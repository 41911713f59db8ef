/*
 * Decodes the recommendation response envelope from protobuf wire data. Tag 1 fills the inherited
 * errno, tag 2 the inherited errmsg, and tag 3 the FeatureRecommendData payload. Decoding nests
 * three levels deep on one shared reader: this envelope, then the list, then each item. Each level
 * closes its own message with endMessage before control returns to the level above.
 */
package com.mi.global.shop.newmodel.recommend;

import com.google.gson.a.c_2;
import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class FeatureRecommendResult extends BaseResult {
    @c_2(a = "data")
    public FeatureRecommendData data;

    public static FeatureRecommendResult decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(bytes);
        return decode(new ProtoReader(buffer));
    }

    /**
     * Fields absent from the message keep their defaults, and data stays null when tag 3 is
     * missing. Callers must check data before reading featureList.
     */
    public static FeatureRecommendResult decode(ProtoReader protoReader) throws IOException {
        FeatureRecommendResult featureRecommendResult = new FeatureRecommendResult();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return featureRecommendResult;
            } else if (nextTag == 1) {
                featureRecommendResult.errno = ProtoAdapter.INT32.decode(protoReader).intValue();
            } else if (nextTag == 2) {
                featureRecommendResult.errmsg = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag != 3) {
                // skip unknown fields
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                featureRecommendResult.data = FeatureRecommendData.decode(protoReader);
            }
        }
    }
}
