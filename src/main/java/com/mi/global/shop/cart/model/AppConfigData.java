/*
 * Decodes a protobuf message into two free-delivery threshold strings, one raw and one formatted,
 * which Gson can also map through their serialized names. The byte-array decode wraps the bytes in
 * an Okio buffer and passes a reader to the reader-based decode, which walks the tags until the
 * message ends.
 */
package com.mi.global.shop.cart.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;

public class AppConfigData {

    @SerializedName(value = "freeDeliveryMinMoney")
    public String freeDeliveryMinMoney;

    @SerializedName(value = "freeDeliveryMinMoneyFmt")
    public String freeDeliveryMinMoneyFmt;

    public static AppConfigData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static AppConfigData decode(ProtoReader reader) throws IOException {
        AppConfigData data = new AppConfigData();

        long token = reader.beginMessage();
        // nextTag returns -1 at the end of the current message; a field missing from the input
        // stays null.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    // An unknown tag is read and discarded according to its wire encoding, so the
                    // reader stays aligned for the next tag.
                    FieldEncoding unknownFieldEncoding = reader.peekFieldEncoding();
                    unknownFieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                case 1:
                    data.freeDeliveryMinMoney = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    data.freeDeliveryMinMoneyFmt = ProtoAdapter.STRING.decode(reader);
                    break;
            }
        }

        reader.endMessage(token);

        return data;
    }
}
