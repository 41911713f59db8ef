/*
 * Decodes one BNPL verify entry from protobuf: field 1 goes to name, 2 to status and 3 to reason,
 * and unknown fields are skipped. BNPLVerifyData.decode calls it once per list element on its own
 * reader; the byte-array overload decodes an entry on its own.
 */
package com.mi.global.shopcomponents.newmodel.pay.phoneverify;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class BNPLVerifyInfo {
    @SerializedName("name")
    public String name;

    @SerializedName("status")
    public boolean status;

    @SerializedName("reason")
    public String reason;

    public static BNPLVerifyInfo decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer = buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }
    public static BNPLVerifyInfo decode(ProtoReader reader) throws IOException {
        BNPLVerifyInfo result = new BNPLVerifyInfo();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) break;
            switch (nextTag){
                case 1:
                    result.name = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    // A missing field 2 leaves status false, and missing strings stay null. If a
                    // field repeats, the last value read overwrites the earlier one. Example:
                    // bytes 0x10 0x01 set status to true.
                    result.status = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 3:
                    result.reason = ProtoAdapter.STRING.decode(reader);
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
