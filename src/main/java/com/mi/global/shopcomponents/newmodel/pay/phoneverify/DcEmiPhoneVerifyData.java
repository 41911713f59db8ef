/*
 * Decodes the payload of a DcEmiPhoneVerifyResult. Every field-1 entry is decoded by
 * DcEmiBank.decode on the shared reader and appended to DcEmiBankList, and other fields are
 * skipped.
 */
package com.mi.global.shopcomponents.newmodel.pay.phoneverify;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class DcEmiPhoneVerifyData {
    @SerializedName("DcEmiBankList")
    public ArrayList<DcEmiBank> DcEmiBankList = new ArrayList<>();

    public static DcEmiPhoneVerifyData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer = buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static DcEmiPhoneVerifyData decode(ProtoReader reader) throws IOException {
        DcEmiPhoneVerifyData result = new DcEmiPhoneVerifyData();
        // When this is nested, the parent's nextTag has already read the entry's length and
        // narrowed the reader to it. The token keeps the parent's limit, so nextTag returns -1 at
        // this entry's end, and endMessage restores that limit before returning.
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) break;
            switch (nextTag){
                case 1:
                    result.DcEmiBankList.add(DcEmiBank.decode(reader));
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
