/*
 * Describes one bargain activity in the cart: its id, type, name, selection flags, saved amount
 * and the cart items it covers. It can be read from JSON through the Gson names or from protobuf
 * through decode. The byte-array decode wraps the bytes in a buffer and delegates to the
 * reader-based decode, which calls CartItemData.decode for nested item messages.
 */
package com.mi.global.shop.cart.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.google.gson.annotations.SerializedName;

import okio.Buffer;

import java.io.IOException;
import java.util.ArrayList;

public class BargainInfoData {
    @SerializedName(value = "actId")
    public String actId;

    @SerializedName(value = "actType")
    public int actType;

    @SerializedName(value = "bargainName")
    public String bargainName;

    @SerializedName(value = "selectable")
    public boolean selectable;

    @SerializedName(value = "checked")
    public boolean checked;

    @SerializedName(value = "aliasChecked")
    public boolean aliasChecked;

    @SerializedName(value = "isCos")
    public boolean isCos;

    @SerializedName(value = "savePrice")
    public String savePrice;

    @SerializedName(value = "savePriceFmt")
    public String savePriceFmt;

    @SerializedName(value = "items")
    public ArrayList<CartItemData> items = new ArrayList<>();

    @SerializedName(value = "cartItems")
    public ArrayList<CartItemData> cartItems = new ArrayList<>();

    public static BargainInfoData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static BargainInfoData decode(ProtoReader reader) throws IOException {
        BargainInfoData data = new BargainInfoData();

        long token = reader.beginMessage();
        // Each field is read as it arrives. A repeated scalar tag overwrites the earlier value,
        // and a scalar field missing from the input keeps its default of null, 0 or false.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                default:
                    FieldEncoding unknownFieldEncoding = reader.peekFieldEncoding();
                    unknownFieldEncoding.rawProtoAdapter().decode(reader);
                    break;
                case 1:
                    data.actId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    data.bargainName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // Tag 3 is repeated: each occurrence decodes one nested item message and
                    // appends it, so three tag-3 entries give three items in input order.
                    data.items.add(CartItemData.decode(reader));
                    break;
                case 4:
                    data.actType = ProtoAdapter.INT32.decode(reader);
                    break;
                case 5:
                    data.isCos = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 6:
                    data.selectable = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 7:
                    data.checked = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 8:
                    data.savePrice = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    data.savePriceFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 10:
                    // Tag 10 fills cartItems, a list separate from items, with the same nested
                    // item decoding.
                    data.cartItems.add(CartItemData.decode(reader));
                    break;
                // Tag 11 has no case, so the default branch skips it like any other unknown tag.
                case 12:
                    data.aliasChecked = ProtoAdapter.BOOL.decode(reader);
                    break;
            }
        }

        reader.endMessage(token);

        return data;
    }
}
