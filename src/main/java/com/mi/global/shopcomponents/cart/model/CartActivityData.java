/*
 * Collects a cart's bargain, gift, reduction and free-delivery entries, from JSON through Gson or
 * from a protobuf message through decode. Each occurrence of tag 1, 2, 3 or 4 decodes one nested
 * message with that type's own decode and appends it to bargain, gift, reduction or freeDelivery
 * respectively. Other tags are skipped. The lists start empty, so a message without a given tag
 * yields an empty list rather than null.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class CartActivityData {
    @SerializedName("bargain")
    public ArrayList<BargainInfoData> bargain = new ArrayList<>();
    @SerializedName("freeDelivery")
    public ArrayList<CartItemDeliveryData> freeDelivery = new ArrayList<>();
    @SerializedName("gift")
    public ArrayList<GiftInfoData> gift = new ArrayList<>();
    @SerializedName("reduction")
    public ArrayList<CartReductionData> reduction = new ArrayList<>();

    public static CartActivityData decode(byte[] bArr) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bArr)));
    }

    public static CartActivityData decode(ProtoReader protoReader) throws IOException {
        CartActivityData cartActivityData = new CartActivityData();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return cartActivityData;
            } else if (nextTag == 1) {
                cartActivityData.bargain.add(BargainInfoData.decode(protoReader));
            } else if (nextTag == 2) {
                cartActivityData.gift.add(GiftInfoData.decode(protoReader));
            } else if (nextTag == 3) {
                cartActivityData.reduction.add(CartReductionData.decode(protoReader));
            } else if (nextTag != 4) {
                // Reading the unknown field with its own encoding consumes it, which keeps the
                // loop aligned on the next tag.
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                cartActivityData.freeDelivery.add(CartItemDeliveryData.decode(protoReader));
            }
        }
    }
}
