/*
 * Models the reply that carries loan agreement content: BaseResult's errno and errmsg plus a
 * nested LoanAgreementData with one content string. decode reads tags 1 to 3 at the top level and
 * passes tag 3 to LoanAgreementData.decode on the same reader; any other tag is read and dropped.
 * The no-argument constructors are what each decode calls to create the instance before filling
 * it.
 */
package com.mi.global.shop.newmodel.checkout;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewLoanApplicationResult extends BaseResult {
    @SerializedName("data")
    public LoanAgreementData data;

    public NewLoanApplicationResult() {
    }

    public static NewLoanApplicationResult decode(byte[] bytes) throws IOException {
        okio.Buffer inputBuffer = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(inputBuffer));
    }

    public static NewLoanApplicationResult decode(ProtoReader reader) throws IOException {
        NewLoanApplicationResult proto = new NewLoanApplicationResult();
        long token = reader.beginMessage();
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            // Cases here end with break rather than continue. Inside this switch both leave the
            // switch and go on to the next nextTag, so the loop behaves the same either way.
            switch(tag) {
                case 1:
                    // INT32 decodes to an Integer, and intValue unboxes it before the assignment.
                    proto.errno = ProtoAdapter.INT32.decode(reader).intValue();
                    break;
                case 2:
                    proto.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    proto.data = NewLoanApplicationResult.LoanAgreementData.decode(reader);
                    break;
                default:
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    encoding.rawProtoAdapter().decode(reader);
            }
        }

        reader.endMessage(token);
        return proto;
    }

    /**
     * This LoanAgreementData is a different class from NewLoanPayResult.LoanAgreementData despite
     * the shared simple name, and it has only content.
     */
    public static class LoanAgreementData {
        @SerializedName("content")
        public String content;

        public LoanAgreementData() {
        }

        public static NewLoanApplicationResult.LoanAgreementData decode(byte[] bytes) throws IOException {
            okio.Buffer inputBuffer = new okio.Buffer().write(bytes);
            return decode(new ProtoReader(inputBuffer));
        }

        public static NewLoanApplicationResult.LoanAgreementData decode(ProtoReader reader) throws IOException {
            NewLoanApplicationResult.LoanAgreementData proto = new NewLoanApplicationResult.LoanAgreementData();
            long token = reader.beginMessage();
            for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                switch(tag) {
                    case 1:
                        proto.content = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        encoding.rawProtoAdapter().decode(reader);
                }
            }

            reader.endMessage(token);
            return proto;
        }
    }
}
