/*
 * Decodes the cart list message: a site block, repeated cart items, an activity block and a
 * checkout block. Each part is passed to its own type's decode on the shared reader.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class CartListData {
    @SerializedName("site")
    public CartSiteData site;
    /**
     * Starts empty so each tag-2 field can be appended in message order; a message with no items
     * yields an empty list rather than null.
     */
    @SerializedName("items")
    public ArrayList<CartItemData> items = new ArrayList<>();
    @SerializedName("activity")
    public CartActivityData activity;
    @SerializedName("checkout")
    public CartCheckoutData checkout;

    public static CartListData decode(byte[] payload) throws IOException {
        Buffer buffer = new Buffer().write(payload);
        return decode(new ProtoReader(buffer));
    }

    public static CartListData decode(ProtoReader reader) throws IOException {
        CartListData cartListData = new CartListData();
        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    cartListData.site = CartSiteData.decode(reader);
                    break;
                case 2:
                    // CartItemData.decode opens its own nested scope, so only this item's bytes
                    // are consumed before the loop reads the next tag.
                    CartItemData item = CartItemData.decode(reader);
                    cartListData.items.add(item);
                    break;
                case 3:
                    cartListData.activity = CartActivityData.decode(reader);
                    break;
                case 4:
                    cartListData.checkout = CartCheckoutData.decode(reader);
                    break;
                // Any tag other than 1 to 4 is skipped by decoding it with the raw adapter for its
                // encoding, keeping later fields readable.
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
            }
        }

        reader.endMessage(token);
        return cartListData;
    }
}
