/*
 * Builds a result holding a list of domain models from protobuf bytes, and its annotated field
 * also lets Gson fill the same list from JSON. The byte-array decoder wraps the bytes in an okio
 * buffer and hands off to the reader decoder, which loops over fields until the message ends.
 */
package com.mi.global.shopcomponents.newmodel.domain;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

public class DomainResult extends BaseResult {
    @SerializedName("data")
    public ArrayList<DomainModel> domainModels = new ArrayList<>();

    public static DomainResult decode(byte[] bytes) throws IOException {
        okio.Buffer source = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(source));
    }

    public static DomainResult decode(ProtoReader reader) throws IOException {
        DomainResult result = new DomainResult();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag != -1) {
                // Field 3 repeats: each occurrence appends one nested model in wire order, and no
                // other tag is stored.
                if (nextTag == 3) {
                    result.domainModels.add(DomainModel.decode(reader));
                } else {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            } else {
                reader.endMessage(token);
                return result;
            }
        }
    }
}
