/*
 * Holds a single mention string, mapped by Gson from JSON or decoded from a protobuf message by
 * Wire. Both decode entry points meet in the reader version, which reads tag 1 and skips
 * everything else.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewOnlinePayCouponInfoData {
    @SerializedName("mention")
    public String mention;

    public static NewOnlinePayCouponInfoData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        // Names the class explicitly when calling the reader overload; this behaves the same as
        // the unqualified call used in the other decoders.
        return NewOnlinePayCouponInfoData.decode(new ProtoReader(buffer));
    }

    public static NewOnlinePayCouponInfoData decode(ProtoReader reader) throws IOException {
        NewOnlinePayCouponInfoData newOnlinePayCouponInfo = new NewOnlinePayCouponInfoData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            // Only tag 1 is recognised; a repeated tag 1 keeps the last string, and a message
            // without it leaves mention null.
            switch (tag) {
                case 1:
                    newOnlinePayCouponInfo.mention = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newOnlinePayCouponInfo;
    }
}
