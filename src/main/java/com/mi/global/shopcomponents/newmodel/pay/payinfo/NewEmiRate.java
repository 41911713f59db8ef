package com.mi.global.shopcomponents.newmodel.pay.payinfo;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import java.io.IOException;
import okio.Buffer;

/**
 * One instalment plan of an EMI offer: its term, the monthly payment and the total interest with its note.
 */
public class NewEmiRate {
    @SerializedName("desc")
    public String desc;
    @SerializedName("monthPay")
    public String monthPay;
    @SerializedName("totalInterest")
    public String totalInterest;
    @SerializedName("interest_desc")
    public String interest_desc;

    public static NewEmiRate decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /** Tags: 1 desc, 2 monthPay, 3 totalInterest, 4 interest_desc; other tags are read and dropped. */
    public static NewEmiRate decode(ProtoReader reader) throws IOException {
        NewEmiRate r = new NewEmiRate();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: r.desc = ProtoAdapter.STRING.decode(reader); break;
                case 2: r.monthPay = ProtoAdapter.STRING.decode(reader); break;
                case 3: r.totalInterest = ProtoAdapter.STRING.decode(reader); break;
                case 4: r.interest_desc = ProtoAdapter.STRING.decode(reader); break;
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader); break;
            }
        }
        reader.endMessage(token);
        return r;
    }
}
