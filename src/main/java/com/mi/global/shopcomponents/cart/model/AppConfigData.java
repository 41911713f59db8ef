/*
 * Reads a free-delivery minimum, as a raw and a formatted string, from JSON through Gson or from a
 * protobuf message. decode reads tags until nextTag returns -1: tag 1 fills freeDeliveryMinMoney
 * and tag 2 fills freeDeliveryMinMoneyFmt. Absent fields stay null, and a repeated tag keeps the
 * last value.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class AppConfigData {
    @SerializedName("freeDeliveryMinMoney")
    public String freeDeliveryMinMoney;
    @SerializedName("freeDeliveryMinMoneyFmt")
    public String freeDeliveryMinMoneyFmt;

    public static AppConfigData decode(byte[] bArr) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bArr)));
    }

    public static AppConfigData decode(ProtoReader protoReader) throws IOException {
        AppConfigData appConfigData = new AppConfigData();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return appConfigData;
            } else if (nextTag == 1) {
                appConfigData.freeDeliveryMinMoney = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag != 2) {
                // Decoding an unknown field with its peeked encoding consumes its bytes, so the
                // next nextTag call starts at a field boundary.
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                appConfigData.freeDeliveryMinMoneyFmt = ProtoAdapter.STRING.decode(protoReader);
            }
        }
    }
}
