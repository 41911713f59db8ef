/*
 * Describes the cart's delivery state: whether delivery is free, how much more must be spent to
 * reach free delivery (as a float and as formatted text), and whether a special shipment applies.
 * Decoding follows the shared pattern of buffering the bytes and walking protobuf tags until the
 * message ends.
 */
package com.mi.global.shop.cart.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;

public class CartDeliveryData {

    @SerializedName(value = "isFree")
    public boolean isFree;

    /**
     * Decoded as a 32-bit protobuf float; it stays 0 when tag 2 is missing.
     */
    @SerializedName(value = "moneyToAvailFree")
    public float moneyToAvailFree;

    @SerializedName(value = "moneyToAvailFreeFmt")
    public String moneyToAvailFreeFmt;

    @SerializedName(value = "hasSpecialShipment")
    public boolean hasSpecialShipment;

    public static CartDeliveryData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static CartDeliveryData decode(ProtoReader reader) throws IOException {
        CartDeliveryData data = new CartDeliveryData();

        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                case 1:
                    // Booleans missing from the input stay false, so a message without tag 1 reads
                    // as not free.
                    data.isFree = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    data.moneyToAvailFree = ProtoAdapter.FLOAT.decode(reader);
                    break;
                case 3:
                    // The formatted text is taken from the input as it is; nothing here derives it
                    // from the float.
                    data.moneyToAvailFreeFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    data.hasSpecialShipment = ProtoAdapter.BOOL.decode(reader);
                    break;
            }
        }

        reader.endMessage(token);
        return data;
    }
}
