/*
 * Holds one card-verification flag, filled either by Gson through the annotated JSON name or from
 * protobuf bytes. The byte-array decode wraps the bytes in an okio buffer and passes them to the
 * reader-based decode. NewCardVerifyResult also calls the reader-based decode directly when this
 * message is nested inside it.
 */
package com.mi.global.shopcomponents.newmodel.pay.cardverify;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

public class NewCardVerifyData {
    @SerializedName("isEmiCard")
    public boolean isEmiCard;

    public static NewCardVerifyData decode(byte[] bare) throws IOException {
        okio.Buffer buffer = new okio.Buffer().write(bare);
        return decode(new ProtoReader(buffer));
    }

    public static NewCardVerifyData decode(ProtoReader reader) throws IOException {
        NewCardVerifyData value = new NewCardVerifyData();
        long token = reader.beginMessage();
        int tag;
        // Only tag 1 sets the flag. If it is absent, isEmiCard stays false, and if it repeats, the
        // last value wins.
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    value.isEmiCard = ProtoAdapter.BOOL.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return value;
    }
}
