/*
 * Describes one reduction activity: names, amounts held as strings, a times count and an image
 * link. It is filled from JSON by Gson or from protobuf by the decode methods. The byte-array
 * decode buffers the bytes and delegates to the reader decode. That decode switches on each tag
 * and stops when nextTag returns -1, closing the message with its token.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartReductionData {
    @SerializedName("actName")
    public String actName;
    @SerializedName("reduceMoneySingle")
    public String reduceMoneySingle;
    @SerializedName("times")
    public int times;
    @SerializedName("reduceMoney")
    public String reduceMoney;
    @SerializedName("activityName")
    public String activityName;
    @SerializedName("reduceMoneySingleFmt")
    public String reduceMoneySingleFmt;
    @SerializedName("reduceMoneyFmt")
    public String reduceMoneyFmt;
    @SerializedName("activityImgUrl")
    public String activityImgUrl;

    public static CartReductionData decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
}

    public static CartReductionData decode(ProtoReader reader) throws IOException {
        CartReductionData cartReductionData = new CartReductionData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return cartReductionData;
            }
            // Tags 1 to 8 map to the fields in declaration order. Tag 3 is the only integer, and
            // all the others are strings. Absent tags leave fields null or 0, and a repeated tag
            // keeps its last value.
            switch (tag) {
                case 1:
                    cartReductionData.actName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    cartReductionData.reduceMoneySingle = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    cartReductionData.times = ProtoAdapter.INT32.decode(reader).intValue();
                    break;
                case 4:
                    cartReductionData.reduceMoney = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    cartReductionData.activityName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    cartReductionData.reduceMoneySingleFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    cartReductionData.reduceMoneyFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    cartReductionData.activityImgUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                // Skipping unknown tags by their wire encoding keeps the reader aligned on the
                // next field boundary instead of reading stray bytes as a known field.
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }
}
