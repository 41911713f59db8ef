/*
 * Gathers the cart's promotion activities into four lists: bargains, gifts, reductions and
 * free-delivery entries. Each list is filled from repeated nested messages. The byte-array decode
 * buffers the input and delegates to the reader-based decode, which passes each nested message to
 * that type's own decode.
 */
package com.mi.global.shop.cart.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;
import java.util.ArrayList;

public class CartActivityData {

    /**
     * All four lists start empty, so callers can iterate them without null checks when a category
     * is missing from the input.
     */
    @SerializedName(value = "bargain")
    public ArrayList<BargainInfoData> bargain = new ArrayList<>();

    @SerializedName(value = "gift")
    public ArrayList<GiftInfoData> gift = new ArrayList<>();

    @SerializedName(value = "reduction")
    public ArrayList<CartReductionData> reduction = new ArrayList<>();

    @SerializedName(value = "freeDelivery")
    public ArrayList<CartItemDeliveryData> freeDelivery = new ArrayList<>();

    public static CartActivityData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static CartActivityData decode(ProtoReader reader) throws IOException {
        CartActivityData data = new CartActivityData();

        long token = reader.beginMessage();
        // Every case appends, so repeated tags accumulate; for example, two tag-2 messages give a
        // gift list of size two in arrival order.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    // Unknown tags are skipped by their wire encoding, so known tags that come
                    // later still decode.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                case 1:
                    data.bargain.add(BargainInfoData.decode(reader));
                    break;
                case 2:
                    data.gift.add(GiftInfoData.decode(reader));
                    break;
                case 3:
                    data.reduction.add(CartReductionData.decode(reader));
                    break;
                case 4:
                    data.freeDelivery.add(CartItemDeliveryData.decode(reader));
                    break;
            }
        }

        reader.endMessage(token);
        return data;
    }
}
