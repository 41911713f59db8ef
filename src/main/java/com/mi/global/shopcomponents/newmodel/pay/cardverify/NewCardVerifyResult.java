/*
 * Carries a card-verification response: the error code and message inherited from BaseResult, plus
 * an optional NewCardVerifyData payload. Decoding reads protobuf tags 1 to 3 and passes the same
 * reader to NewCardVerifyData.decode for tag 3, so the nested message's bounds are opened and
 * closed there.
 */
package com.mi.global.shopcomponents.newmodel.pay.cardverify;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

public class NewCardVerifyResult extends BaseResult {

    @SerializedName("data")
    public NewCardVerifyData data;

    public static NewCardVerifyResult decode(byte[] bare) throws IOException {
        okio.Buffer buffer = new okio.Buffer().write(bare);
        return decode(new ProtoReader(buffer));
    }

    public static NewCardVerifyResult decode(ProtoReader reader) throws IOException {
        NewCardVerifyResult value = new NewCardVerifyResult();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    value.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    value.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // data stays null when tag 3 is missing, so callers have to check it before
                    // reading isEmiCard.
                    value.data = NewCardVerifyData.decode(reader);
                    break;
                default:
                    // Unknown tags are read with their own wire encoding and discarded, so extra
                    // fields do not stop decoding.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return value;
    }
}
