/*
 * Holds the EMI display values of a cart and builds them from protobuf bytes with Wire's
 * ProtoReader. The byte-array overload wraps the bytes in a buffer and passes a reader to the
 * reader overload, which fills one field per known tag.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.a.c_2;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class CartEmiData {
    @c_2(a = "isShow")
    public boolean isShow;
    @c_2(a = "tenure")
    public int tenure;
    @c_2(a = "monthlyInstallmentMinMoney")
    public float monthlyInstallmentMinMoney;
    @c_2(a = "monthlyInstallmentMinMoneyFmt")
    public String monthlyInstallmentMinMoneyFmt;

    /**
     * Fields whose tags never appear keep their Java defaults: false, 0, 0.0f and null.
     */
    public static CartEmiData decode(byte[] data) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(data);

        return decode(new ProtoReader(buffer));
    }

    public static CartEmiData decode(ProtoReader reader) throws IOException {
        CartEmiData value = new CartEmiData();

        // The token from beginMessage goes back to endMessage after the loop; nextTag returns -1
        // once the message's bytes are used up.
        final long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    value.isShow = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    value.tenure = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    value.monthlyInstallmentMinMoney = ProtoAdapter.FLOAT.decode(reader);
                    break;
                case 4:
                    value.monthlyInstallmentMinMoneyFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // An unknown tag is read with the adapter for its wire encoding and dropped,
                    // so extra fields do not stop decoding.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return value;
    }
}
