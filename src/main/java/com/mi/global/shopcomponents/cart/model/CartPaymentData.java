/*
 * Holds cart payment totals and item counts, filled either by Gson from the JSON keys named in the
 * annotations or by the decode methods from protobuf bytes through Wire's ProtoReader. The
 * byte-array decode copies the bytes into an okio Buffer and hands a new reader to the
 * reader-based decode. That decode loops over field tags until the message ends. Each float amount
 * has a matching formatted string field, and any field absent from the input keeps its Java
 * default of 0, 0.0 or null.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartPaymentData {
    @SerializedName("subTotal")
    public float subTotal;
    @SerializedName("subTotalFmt")
    public String subTotalFmt;
    @SerializedName("promotionSaveMoney")
    public float promotionSaveMoney;
    @SerializedName("promotionSaveMoneyFmt")
    public String promotionSaveMoneyFmt;
    @SerializedName("saveMoney")
    public float saveMoney;
    @SerializedName("saveMoneyFmt")
    public String saveMoneyFmt;
    @SerializedName("total")
    public float total;
    @SerializedName("totalFmt")
    public String totalFmt;
    @SerializedName("numSum")
    public int numSum;
    @SerializedName("numSumAll")
    public int numSumAll;
    @SerializedName("numSumAllNoGift")
    public int numSumAllNoGift;
    /**
     * The whole array is copied into the buffer before parsing starts, and a truncated or
     * malformed array surfaces as an IOException from the reader.
     */
    public static CartPaymentData decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
}

    public static CartPaymentData decode(ProtoReader reader) throws IOException {
        CartPaymentData cartPaymentData = new CartPaymentData();
        // The token from beginMessage is given back to endMessage once nextTag returns -1, which
        // is how the loop exits. When this decode runs for a nested field, this lets the caller's
        // reader carry on with the enclosing message.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return cartPaymentData;
            }
            // Tags 1 to 11 follow the field declaration order above. If a tag appears twice, the
            // later value overwrites the earlier one.
            switch (tag) {
                case 1:
                    cartPaymentData.subTotal = ProtoAdapter.FLOAT.decode(reader).floatValue();
                    break;
                case 2:
                    cartPaymentData.subTotalFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    cartPaymentData.promotionSaveMoney = ProtoAdapter.FLOAT.decode(reader).floatValue();
                    break;
                case 4:
                    cartPaymentData.promotionSaveMoneyFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    cartPaymentData.saveMoney = ProtoAdapter.FLOAT.decode(reader).floatValue();
                    break;
                case 6:
                    cartPaymentData.saveMoneyFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    cartPaymentData.total = ProtoAdapter.FLOAT.decode(reader).floatValue();
                    break;
                case 8:
                    cartPaymentData.totalFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    cartPaymentData.numSum = ProtoAdapter.INT32.decode(reader).intValue();
                    break;
                case 10:
                    cartPaymentData.numSumAll = ProtoAdapter.INT32.decode(reader).intValue();
                    break;
                case 11:
                    cartPaymentData.numSumAllNoGift = ProtoAdapter.INT32.decode(reader).intValue();
                    break;
                // An unknown tag is read with the adapter for its wire encoding and discarded, so
                // the reader moves past its bytes instead of misreading them as the next field.
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }
}
