/*
 * Builds a result object from protobuf bytes. The byte-array decode copies the input into an okio
 * Buffer and passes a ProtoReader to the reader-based decode, which walks the message tag by tag.
 * Tags 1 and 2 fill the inherited errno and errmsg. Tag 3 hands the same reader to
 * AddLoyaltyTokensData.
 */
package com.mi.global.shopcomponents.newmodel.share;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class AddLoyaltyTokensResult extends BaseResult {

    /**
     * Gson maps the JSON key "data" onto this field; the protobuf path sets it from tag 3.
     */
    @SerializedName("data")
    public AddLoyaltyTokensData data;


    public static AddLoyaltyTokensResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static AddLoyaltyTokensResult decode(ProtoReader reader) throws IOException {
        AddLoyaltyTokensResult addLoyaltyTokensResult = new AddLoyaltyTokensResult();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            switch (nextTag) {
                case 1:
                    addLoyaltyTokensResult.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    addLoyaltyTokensResult.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    addLoyaltyTokensResult.data = AddLoyaltyTokensData.decode(reader);
                    break;
                default:
                    // Unknown tags are read and discarded, so nextTag moves past them instead of
                    // stopping the loop.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return addLoyaltyTokensResult;
    }
}
