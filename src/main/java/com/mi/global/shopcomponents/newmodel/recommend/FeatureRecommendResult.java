/*
 * Response envelope holding errno and errmsg inherited from BaseResult plus one
 * FeatureRecommendData payload, filled by Gson or decoded from protobuf fields 1 (int32 errno), 2
 * (errmsg) and 3 (data).
 */
package com.mi.global.shopcomponents.newmodel.recommend;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class FeatureRecommendResult extends BaseResult {
    @SerializedName("data")
    public FeatureRecommendData data;

    public static FeatureRecommendResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static FeatureRecommendResult decode(ProtoReader reader) throws IOException {

        FeatureRecommendResult result = new FeatureRecommendResult();
        // The loop has no exit condition of its own and ends only through the -1 case, which
        // closes the message with its token and returns.
        for (long token = reader.beginMessage(); ; ) {
            switch (reader.nextTag()) {
                case 1:
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // A second field 3 replaces data entirely instead of merging into the earlier
                    // payload.
                    result.data = FeatureRecommendData.decode(reader);
                    break;
                case -1:
                    reader.endMessage(token);
                    return result;
                default:
                    // Unknown fields are skipped; as the last case, this branch needs no break.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
    }
}
