/*
 * Holds one bargain group of the cart, filled from JSON by Gson or from a protobuf message by
 * decode. The byte-array overload wraps the bytes in an okio Buffer and hands a ProtoReader to the
 * reader overload, which CartActivityData also calls for nested messages. Tags map as follows: 1
 * actId, 2 bargainName, 3 items, 4 actType, 5 isCos, 6 selectable, 7 checked, 8 savePrice, 9
 * savePriceFmt, 10 cartItems and 12 aliasChecked. Tag 11 and any other tag are skipped.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class BargainInfoData {
    @SerializedName("actId")
    public String actId;
    @SerializedName("actType")
    public int actType;
    @SerializedName("aliasChecked")
    public boolean aliasChecked;
    @SerializedName("bargainName")
    public String bargainName;
    @SerializedName("cartItems")
    public ArrayList<CartItemData> cartItems = new ArrayList<>();
    @SerializedName("checked")
    public boolean checked;
    @SerializedName("isCos")
    public boolean isCos;
    @SerializedName("items")
    public ArrayList<CartItemData> items = new ArrayList<>();
    @SerializedName("savePrice")
    public String savePrice;
    @SerializedName("savePriceFmt")
    public String savePriceFmt;
    @SerializedName("selectable")
    public boolean selectable;

    public static BargainInfoData decode(byte[] bArr) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bArr)));
    }

    /**
     * Each tag 3 or tag 10 decodes one nested CartItemData and appends it, keeping the order seen
     * on the wire. A repeated scalar tag keeps its last value, and an absent one stays false, 0 or
     * null.
     */
    public static BargainInfoData decode(ProtoReader protoReader) throws IOException {
        BargainInfoData bargainInfoData = new BargainInfoData();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return bargainInfoData;
            } else if (nextTag == 1) {
                bargainInfoData.actId = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 2) {
                bargainInfoData.bargainName = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag != 3) {
                if (nextTag == 4) {
                    bargainInfoData.actType = ProtoAdapter.INT32.decode(protoReader).intValue();
                } else if (nextTag == 5) {
                    bargainInfoData.isCos = ProtoAdapter.BOOL.decode(protoReader).booleanValue();
                } else if (nextTag == 6) {
                    bargainInfoData.selectable = ProtoAdapter.BOOL.decode(protoReader).booleanValue();
                } else if (nextTag == 7) {
                    bargainInfoData.checked = ProtoAdapter.BOOL.decode(protoReader).booleanValue();
                } else if (nextTag == 8) {
                    bargainInfoData.savePrice = ProtoAdapter.STRING.decode(protoReader);
                } else if (nextTag == 9) {
                    bargainInfoData.savePriceFmt = ProtoAdapter.STRING.decode(protoReader);
                } else if (nextTag == 10) {
                    bargainInfoData.cartItems.add(CartItemData.decode(protoReader));
                } else if (nextTag != 12) {
                    protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                } else {
                    bargainInfoData.aliasChecked = ProtoAdapter.BOOL.decode(protoReader).booleanValue();
                }
            } else {
                bargainInfoData.items.add(CartItemData.decode(protoReader));
            }
        }
    }
}
