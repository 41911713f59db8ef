/*
 * Holds one recommendation block, filled either by Gson through the @SerializedName keys or from
 * protobuf bytes through Wire's ProtoReader. The decoder maps field 1 to items appended to
 * featureList, fields 2 and 3 to the algorithm and topImgUrl strings, and fields 4 and 5 to the
 * two tracking maps. Any other field is read and discarded.
 */
package com.mi.global.shopcomponents.newmodel.recommend;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

public class FeatureRecommendData {
    @SerializedName("algorithm")
    public String algorithm;
    @SerializedName("recommend")
    public ArrayList<FeatureRecommendItem> featureList = new ArrayList<>();
    @SerializedName("topImgUrl")
    public String topImgUrl = "";
    @SerializedName("cmpTrack")
    public Map<String, String> cmpTrack = new HashMap<>();
    @SerializedName("pageTrack")
    public Map<String, String> pageTrack = new HashMap<>();

    public static FeatureRecommendData decode(byte[] bytes) throws IOException {
        Buffer source = new Buffer().write(bytes);
        return decode(new ProtoReader(source));
    }

    /**
     * Expects the reader to be where a message starts. beginMessage and endMessage bracket it, so
     * a nested call reads only this message's bytes.
     */
    public static FeatureRecommendData decode(ProtoReader reader) throws IOException {
        FeatureRecommendData data = new FeatureRecommendData();
        long tag = reader.beginMessage();
        for (; ; ) {
            int nextTag = reader.nextTag();
            // nextTag returns -1 once this message's bytes are used up.
            if (nextTag == -1)
                break;
            switch (nextTag) {
                case 1:
                    // Each occurrence of field 1 adds one item, so the list keeps the order the
                    // items arrive in.
                    data.featureList.add(FeatureRecommendItem.decode(reader));
                    break;
                case 2:
                    data.algorithm = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    data.topImgUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    // Each occurrence carries map entries that are merged with putAll, so a
                    // repeated key keeps its last value.
                    data.cmpTrack.putAll(ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING).decode(reader));
                    break;
                case 5:
                    data.pageTrack.putAll(ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING).decode(reader));
                    break;
                default:
                    // Unknown fields are read with the raw adapter for their wire type and
                    // dropped, which keeps the reader aligned on the next tag.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(tag);
        return data;
    }
}
