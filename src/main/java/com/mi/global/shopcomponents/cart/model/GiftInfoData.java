/*
 * Describes a gift activity with an id, a name, a type, two flags and two lists of cart items. It
 * is filled from JSON by Gson or from protobuf through decode. Tags 3 and 7 each carry nested cart
 * items, which CartItemData.decode reads from the same reader. Tag 3 items are appended to items
 * and tag 7 items to cartItems.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class GiftInfoData {
    @SerializedName("actId")
    public String actId;
    @SerializedName("activityName")
    public String activityName;
    @SerializedName("items")
    public ArrayList<CartItemData> items = new ArrayList<>();
    @SerializedName("actType")
    public int actType;
    @SerializedName("isCos")
    public boolean isCos;
    @SerializedName("selectable")
    public boolean selectable;
    @SerializedName("cartItems")
    public ArrayList<CartItemData> cartItems = new ArrayList<>();

    public static GiftInfoData decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
}

    public static GiftInfoData decode(ProtoReader reader) throws IOException {
        GiftInfoData giftInfoData = new GiftInfoData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return giftInfoData;
            } else if (tag == 1) {
                giftInfoData.actId = ProtoAdapter.STRING.decode(reader);
            } else if (tag == 2) {
                giftInfoData.activityName = ProtoAdapter.STRING.decode(reader);
            } else if (tag == 3) {
                giftInfoData.items.add(CartItemData.decode(reader));
            } else if (tag == 4) {
                giftInfoData.actType = ProtoAdapter.INT32.decode(reader).intValue();
            } else if (tag == 5) {
                giftInfoData.isCos = ProtoAdapter.BOOL.decode(reader).booleanValue();
            } else if (tag == 7) {
                // Tag 7 is tested before tag 6, which does not change the result because each tag
                // matches only one branch. Tag 6 reaches the final else and sets the selectable
                // flag.
                giftInfoData.cartItems.add(CartItemData.decode(reader));
            } else if (tag != 6) {
                // Tags outside 1 through 7 are skipped by their wire encoding. A repeated scalar
                // tag keeps its last value, while the list tags keep every entry.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            } else {
                giftInfoData.selectable = ProtoAdapter.BOOL.decode(reader).booleanValue();
            }
        }
    }
}
