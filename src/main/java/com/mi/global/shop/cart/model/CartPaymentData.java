/*
 * Holds cart payment totals: float amounts, each with a formatted string, plus three item counts.
 * All fields are filled by decode from tags 1 to 11 of one protobuf message.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class CartPaymentData {
    @c_2(a = "subTotal")
    public float subTotal;
    @c_2(a = "subTotalFmt")
    public String subTotalFmt;
    @c_2(a = "promotionSaveMoney")
    public float promotionSaveMoney;
    @c_2(a = "promotionSaveMoneyFmt")
    public String promotionSaveMoneyFmt;
    @c_2(a = "saveMoney")
    public float saveMoney;
    @c_2(a = "saveMoneyFmt")
    public String saveMoneyFmt;
    @c_2(a = "total")
    public float total;
    @c_2(a = "totalFmt")
    public String totalFmt;
    /**
     * numSum, numSumAll and numSumAllNoGift are read independently from tags 9, 10 and 11; nothing
     * here checks how they relate.
     */
    @c_2(a = "numSum")
    public int numSum;
    @c_2(a = "numSumAll")
    public int numSumAll;
    @c_2(a = "numSumAllNoGift")
    public int numSumAllNoGift;

    public CartPaymentData() {
    }

    public static CartPaymentData decode(byte[] bytes) throws IOException {
        i.c_2 source = new i.c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return CartPaymentData.decode(reader);
    }

    /**
     * Tags map to fields in declaration order, 1 for subTotal through 11 for numSumAllNoGift. A
     * missing tag leaves 0 or null, and a repeated tag keeps its last value. Unknown tags are read
     * past so the reader stays aligned.
     */
    public static CartPaymentData decode(ProtoReader reader) throws IOException {
        CartPaymentData result = new CartPaymentData();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1: result.subTotal = ProtoAdapter.FLOAT.decode(reader); break;
                case 2: result.subTotalFmt = ProtoAdapter.STRING.decode(reader); break;
                case 3: result.promotionSaveMoney = ProtoAdapter.FLOAT.decode(reader); break;
                case 4: result.promotionSaveMoneyFmt = ProtoAdapter.STRING.decode(reader); break;
                case 5: result.saveMoney = ProtoAdapter.FLOAT.decode(reader); break;
                case 6: result.saveMoneyFmt = ProtoAdapter.STRING.decode(reader); break;
                case 7: result.total = ProtoAdapter.FLOAT.decode(reader); break;
                case 8: result.totalFmt = ProtoAdapter.STRING.decode(reader); break;
                case 9: result.numSum = ProtoAdapter.INT32.decode(reader); break;
                case 10: result.numSumAll = ProtoAdapter.INT32.decode(reader); break;
                case 11: result.numSumAllNoGift = ProtoAdapter.INT32.decode(reader); break;
                default: {
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
                }
            }
        }
        reader.endMessage(token);
        return result;
    }
}
