package com.mi.global.shopcomponents.newmodel.share;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import java.io.IOException;
import okio.Buffer;

/**
 * Loyalty tokens granted for a share: how many (0 for none) and the message to show.
 */
public class AddLoyaltyTokensData {
    @SerializedName("miTokens")
    public int miTokens;
    @SerializedName("msg")
    public String msg;

    public static AddLoyaltyTokensData decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /** Tags: 1 miTokens, 2 msg; other tags are read and dropped. */
    public static AddLoyaltyTokensData decode(ProtoReader reader) throws IOException {
        AddLoyaltyTokensData r = new AddLoyaltyTokensData();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: r.miTokens = ProtoAdapter.INT32.decode(reader); break;
                case 2: r.msg = ProtoAdapter.STRING.decode(reader); break;
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader); break;
            }
        }
        reader.endMessage(token);
        return r;
    }
}
