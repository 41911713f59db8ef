/*
 * Carries six display strings for a prepaid payment option, built from protobuf bytes or passed
 * through an Android Parcel. The byte overload wraps the input in a buffer and hands a ProtoReader
 * to the reader overload, which assigns fields by tag. Parcel writing and reading both follow
 * field declaration order, which differs from the protobuf tag order, so the two paths must be
 * kept in step separately.
 */
package com.mi.global.shop.newmodel.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class PrepaidData implements Parcelable {
    // 省多少钱
    @SerializedName("discountAmount")
    public String discountAmount;

    @SerializedName("goodsPrepaidDesc")
    public String goodsPrepaidDesc;

    // T&C链接
    @SerializedName("tcUrl")
    public String tcUrl;

    // 支付描述
    @SerializedName("paymentMethodDesc")
    public String paymentMethodDesc;

    @SerializedName("discountAmountDesc")
    public String discountAmountDesc;

    @SerializedName("onlinePaymentTitle")
    public String onlinePaymentTitle;

    public PrepaidData() {
    }

    /**
     * Reads the six strings in the exact order writeToParcel writes them. Adding or moving a field
     * means changing both places together, or every later field shifts into the wrong slot.
     */
    protected PrepaidData(Parcel in) {
        this.discountAmount = in.readString();
        this.goodsPrepaidDesc = in.readString();
        this.tcUrl = in.readString();
        this.paymentMethodDesc = in.readString();
        this.discountAmountDesc = in.readString();
        this.onlinePaymentTitle = in.readString();
    }

    public static PrepaidData decode(byte[] bytes) throws IOException {
        okio.Buffer source = new okio.Buffer();
        source.write(bytes);
        return decode(new ProtoReader(source));
    }

    /**
     * Tag numbers do not follow declaration order: 1 discountAmount, 2 onlinePaymentTitle, 3
     * discountAmountDesc, 4 goodsPrepaidDesc, 5 paymentMethodDesc, 6 tcUrl. Fields missing from
     * the message stay null, and a repeated tag overwrites the earlier value.
     */
    public static PrepaidData decode(ProtoReader protoReader) throws IOException {
        PrepaidData result = new PrepaidData();
        long token = protoReader.beginMessage();
        while (true) {
            int tag = protoReader.nextTag();
            // nextTag returns -1 once this message's fields are exhausted.
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    result.discountAmount = ProtoAdapter.STRING.decode(protoReader);
                    break;

                case 2:
                    result.onlinePaymentTitle = ProtoAdapter.STRING.decode(protoReader);
                    break;

                case 3:
                    result.discountAmountDesc = ProtoAdapter.STRING.decode(protoReader);
                    break;

                case 4:
                    result.goodsPrepaidDesc = ProtoAdapter.STRING.decode(protoReader);
                    break;

                case 5:
                    result.paymentMethodDesc = ProtoAdapter.STRING.decode(protoReader);
                    break;

                case 6:
                    result.tcUrl = ProtoAdapter.STRING.decode(protoReader);
                    break;

                // Unknown tags are consumed with their own wire encoding and discarded, so the
                // reader stays aligned on the next field.
                default:
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(protoReader);
                    break;
            }
        }
        protoReader.endMessage(token);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discountAmount);
        dest.writeString(this.goodsPrepaidDesc);
        dest.writeString(this.tcUrl);
        dest.writeString(this.paymentMethodDesc);
        dest.writeString(this.discountAmountDesc);
        dest.writeString(this.onlinePaymentTitle);
    }

    public static final Parcelable.Creator<PrepaidData> CREATOR = new Parcelable.Creator<PrepaidData>() {
        @Override
        public PrepaidData createFromParcel(Parcel source) {
            return new PrepaidData(source);
        }

        @Override
        public PrepaidData[] newArray(int size) {
            return new PrepaidData[size];
        }
    };
}
