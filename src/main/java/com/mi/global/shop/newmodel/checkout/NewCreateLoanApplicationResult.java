/*
 * Models the reply to creating a loan application: BaseResult's errno and errmsg plus a nested
 * LoanApplicationData holding a boolean result and a content string. The outer decode reads tags 1
 * and 2 into the inherited fields. It hands tag 3, an embedded message, to
 * LoanApplicationData.decode on the same reader, which returns once the nested message's bytes are
 * consumed. Both levels skip unknown tags, and fields never sent keep their Java defaults.
 */
package com.mi.global.shop.newmodel.checkout;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewCreateLoanApplicationResult extends BaseResult {
    @SerializedName("data")
    public LoanApplicationData data;

    public static NewCreateLoanApplicationResult decode(byte[] bytes) throws IOException {
        okio.Buffer inputBuffer = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(inputBuffer));
    }

    public static NewCreateLoanApplicationResult decode(ProtoReader reader) throws IOException {
        NewCreateLoanApplicationResult proto = new NewCreateLoanApplicationResult();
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
                    // The nested decode's beginMessage and endMessage bound it to tag 3's length,
                    // so fields that follow it are still read by this loop.
                    proto.data = LoanApplicationData.decode(reader);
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
     * Payload of the reply. result is a primitive decoded from a protobuf bool and defaults to
     * false when tag 1 is absent, so a missing flag reads the same as an explicit false.
     */
    public static class LoanApplicationData {
        @SerializedName("result")
        public boolean result;

        @SerializedName("content")
        public String content;

        /**
         * Decodes a standalone LoanApplicationData message from raw bytes, without the outer
         * result wrapper.
         */
        public static LoanApplicationData decode(byte[] bytes) throws IOException {
            okio.Buffer inputBuffer = new okio.Buffer().write(bytes);
            return decode(new ProtoReader(inputBuffer));
        }

        public static LoanApplicationData decode(ProtoReader reader) throws IOException {
            LoanApplicationData proto = new LoanApplicationData();
            long token = reader.beginMessage();
            for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                switch (tag) {
                    case 1:
                        proto.result = ProtoAdapter.BOOL.decode(reader);
                        continue;
                    case 2:
                        proto.content = ProtoAdapter.STRING.decode(reader);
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
}
