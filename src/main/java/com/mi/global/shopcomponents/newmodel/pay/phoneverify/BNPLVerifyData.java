/*
 * Decodes the list payload of a BNPL verify response. Each occurrence of field 1 is decoded by
 * BNPLVerifyInfo.decode on the shared reader and appended to BnplList, and any other field is
 * skipped.
 */
package com.mi.global.shopcomponents.newmodel.pay.phoneverify;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class BNPLVerifyData{

    @SerializedName("BnplList")
    public List<BNPLVerifyInfo> BnplList = new ArrayList<>();

    public static BNPLVerifyData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer = buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static BNPLVerifyData decode(ProtoReader reader) throws IOException {
        BNPLVerifyData result = new BNPLVerifyData();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) break;
            switch (nextTag){
                case 1:
                    // Entries are appended in wire order, so two field-1 records give a list of
                    // two. A message with none leaves the list empty rather than null.
                    result.BnplList.add(BNPLVerifyInfo.decode(reader));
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
