/*
 * Holds the list of recommended feature items and builds it from protobuf wire data, where tag 1
 * repeats once per item. The reader overload appends every tag-1 entry decoded by
 * FeatureRecommendItem.decode and skips all other tags. The byte-array overload only wraps the
 * bytes in a reader.
 */
package com.mi.global.shop.newmodel.recommend;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class FeatureRecommendData {
    @c_2(a = "featureList")
    public ArrayList<FeatureRecommendItem> featureList = new ArrayList<>();

    public static FeatureRecommendData decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static FeatureRecommendData decode(ProtoReader protoReader) throws IOException {
        FeatureRecommendData featureRecommendData = new FeatureRecommendData();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return featureRecommendData;
            } else if (nextTag != 1) {
                // skip unknown fields
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                // Each call consumes one nested item message and leaves the reader at this list's
                // next tag.
                featureRecommendData.featureList.add(FeatureRecommendItem.decode(protoReader));
            }
        }
    }
}
