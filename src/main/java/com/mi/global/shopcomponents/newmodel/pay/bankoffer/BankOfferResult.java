/*
 * Wraps a BankOfferData together with the errno and errmsg status fields inherited from
 * BaseResult. Gson maps it from JSON, and Wire decodes it from protobuf here. For tag 3 the reader
 * decode nests a BankOfferData.decode call on the same reader.
 */
package com.mi.global.shopcomponents.newmodel.pay.bankoffer;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class BankOfferResult extends BaseResult {
    @SerializedName("data")
    public BankOfferData data;

    public static BankOfferResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static BankOfferResult decode(ProtoReader reader) throws IOException {
        BankOfferResult bankOfferResult = new BankOfferResult();
        // The token from beginMessage goes back to endMessage after the loop; when this runs
        // nested, it limits reading to the embedded message.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    bankOfferResult.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    bankOfferResult.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // Shares the reader, so BankOfferData consumes the embedded message before
                    // this loop resumes; without tag 3, data stays null.
                    bankOfferResult.data = BankOfferData.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return bankOfferResult;
    }
}
