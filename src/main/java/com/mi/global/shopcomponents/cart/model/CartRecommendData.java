package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

/**
 * Recommendation container. items starts as an empty list, so it is non-null right after
 * construction.
 */
public class CartRecommendData {
    @SerializedName("items")
    public ArrayList<RecommendItemData> items = new ArrayList<>();
    public static CartRecommendData decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
}

    public static CartRecommendData decode(ProtoReader reader) throws IOException {
        CartRecommendData cartRecommendData = new CartRecommendData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return cartRecommendData;
            } else {
                // RecommendItemData has no decode, so the item entries under tag 1 are read and
                // discarded like every other field; the reader then stays at the next tag.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
    }
}
