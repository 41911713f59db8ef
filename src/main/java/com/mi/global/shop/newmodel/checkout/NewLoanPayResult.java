/*
 * Models the loan payment reply: BaseResult's errno and errmsg plus a nested LoanAgreementData
 * holding html and params strings, filled from JSON keys or from protobuf tags. decode hands tag 3
 * to the nested decode on the same reader, which reads tags 1 and 2 until its message ends. Params
 * is a separate holder for a url and has no protobuf decoder.
 */
package com.mi.global.shop.newmodel.checkout;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewLoanPayResult extends BaseResult {
    @SerializedName("data")
    public LoanAgreementData data;

    public static NewLoanPayResult decode(byte[] bytes) throws IOException {
        okio.Buffer inputBuffer = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(inputBuffer));
    }

    public static NewLoanPayResult decode(ProtoReader reader) throws IOException {
        NewLoanPayResult proto = new NewLoanPayResult();
        long token = reader.beginMessage();
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1:
                    proto.errno = ProtoAdapter.INT32.decode(reader);
                    continue;
                case 2:
                    proto.errmsg = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 3:
                    // The unqualified name resolves to this file's nested LoanAgreementData, not
                    // the one in NewLoanApplicationResult, so the payload has html and params
                    // rather than content.
                    proto.data = LoanAgreementData.decode(reader);
                    continue;
                default:
                    // skip unknown field
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    encoding.rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return proto;
    }

    /**
     * Both fields are plain strings; params keeps the raw string received and is not turned into a
     * Params object here.
     */
    public static class LoanAgreementData {
        @SerializedName("html")
        public String html;

        @SerializedName("params")
        public String params;

        public static LoanAgreementData decode(byte[] bytes) throws IOException {
            okio.Buffer inputBuffer = new okio.Buffer().write(bytes);
            return decode(new ProtoReader(inputBuffer));
        }

        public static LoanAgreementData decode(ProtoReader reader) throws IOException {
            LoanAgreementData proto = new LoanAgreementData();
            long token = reader.beginMessage();
            for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                switch (tag) {
                    case 1:
                        proto.html = ProtoAdapter.STRING.decode(reader);
                        continue;
                    case 2:
                        proto.params = ProtoAdapter.STRING.decode(reader);
                        continue;
                    default:
                        // skip unknown field
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        encoding.rawProtoAdapter().decode(reader);
                }
            }
            reader.endMessage(token);
            return proto;
        }
    }

    /**
     * Gets url only through its JSON key or direct assignment, since this class has no decode
     * method.
     */
    public static class Params {
        @SerializedName("url")
        public String url;
    }
}
