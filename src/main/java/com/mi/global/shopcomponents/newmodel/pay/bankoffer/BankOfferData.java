/*
 * Holds one bank offer entry. Gson fills it from JSON keys, or Wire fills it from protobuf fields.
 * The byte-array decode wraps the bytes in an okio Buffer and passes them to the reader decode,
 * which BankOfferResult also calls for its nested data.
 */
package com.mi.global.shopcomponents.newmodel.pay.bankoffer;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class BankOfferData {
    @SerializedName("paymethod")
    public String paymethod;
    @SerializedName("instant_cash_back")
    public String instant_cash_back;
    @SerializedName("instant_cash_back_desc")
    public String instant_cash_back_desc;

    public static BankOfferData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static BankOfferData decode(ProtoReader reader) throws IOException {
        BankOfferData bankOfferData = new BankOfferData();
        long token = reader.beginMessage();
        while (true) {
            // nextTag returns -1 once the current message's bytes are used up, which ends the
            // loop.
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            // Tag numbers do not follow declaration order: tag 1 is the cash-back string and tag 3
            // the pay method. If a tag repeats, the last value wins.
            switch (tag) {
                case 1:
                    bankOfferData.instant_cash_back = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    bankOfferData.instant_cash_back_desc = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    bankOfferData.paymethod = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Unknown tags are read and discarded, so the next nextTag starts on a field
                    // boundary.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return bankOfferData;
    }
}
