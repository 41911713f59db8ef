/*
 * One selectable option inside a BNPLInfo, mapped from JSON by Gson or decoded from protobuf by
 * Wire. The reader decode fills key, title and enable from tags 1 to 3, and BNPLInfo calls it for
 * each nested option message.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class BNPLOptionsInfo {

    @SerializedName("enable")
    public boolean enable;
    @SerializedName("title")
    public String title;
    @SerializedName("key")
    public String key;

    public static BNPLOptionsInfo decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static BNPLOptionsInfo decode(ProtoReader reader) throws IOException {
        BNPLOptionsInfo bnplOptionsInfo = new BNPLOptionsInfo();
        // beginMessage and endMessage bracket the nested message, so nextTag reports -1 at its end
        // rather than at the end of the outer stream.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    bnplOptionsInfo.key = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    bnplOptionsInfo.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    bnplOptionsInfo.enable = ProtoAdapter.BOOL.decode(reader);
                    break;
                default:
                    // Fields with other tags are skipped using their wire encoding, so messages
                    // carrying extra fields still decode.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return bnplOptionsInfo;
    }
}
