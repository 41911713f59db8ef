/*
 * Holds one decoded cart list: site data, the cart lines, activity, checkout and recommendation
 * blocks. decode fills each part from its tag and passes each nested message to that type's own
 * decode on the shared reader.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class CartListData {
    @c_2(a = "site")
    public CartSiteData site;
    @c_2(a = "items")
    public ArrayList<CartItemData> items = new ArrayList<>();
    @c_2(a = "activity")
    public CartActivityData activity;
    @c_2(a = "checkout")
    public CartCheckoutData checkout;
    @c_2(a = "recommend")
    public CartRecommendData recommend;

    public CartListData() {
    }

    public static CartListData decode(byte[] bytes) throws IOException {
        i.c_2 source = new i.c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return CartListData.decode(reader);
    }

    public static CartListData decode(ProtoReader reader) throws IOException {
        CartListData result = new CartListData();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1: result.site = CartSiteData.decode(reader); break;
                // Tag 2 repeats once per cart line. Each occurrence adds one decoded CartItemData
                // in wire order, so three tag-2 entries give a list of size 3.
                case 2: result.items.add(CartItemData.decode(reader)); break;
                case 3: result.activity = CartActivityData.decode(reader); break;
                case 4: result.checkout = CartCheckoutData.decode(reader); break;
                case 5: result.recommend = CartRecommendData.decode(reader); break;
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
